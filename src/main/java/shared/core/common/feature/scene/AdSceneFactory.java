/*
 * Ad scenes as enum constants whose description is the lower-case constant name, so NATIVE_COOLING
 * becomes "native_cooling". createAdScene scans all constants for an exact match of that text.
 */
package shared.core.common.feature.scene;

/**
 * The ad scenes of the clean flows: INTERACTION_* while a clean animation runs, NATIVE_* on a result
 * page. A scene travels between screens as its description (getAdSceneDesc) and comes back through
 * createAdScene.
 */
public enum AdSceneFactory {
    INTERACTION_DEEP_CLEAN,
    INTERACTION_CLEAN_SHORT_VIDEO,
    NATIVE_CLEAN_RUBBISH,
    NATIVE_CLEAN_SHORT_VIDEO,
    NATIVE_CLEAN_WX,
    NATIVE_CLEAN_QQ,
    NATIVE_ACCELERATE,
    NATIVE_COOLING,
    NATIVE_NET_SPEED_TEST,
    NATIVE_DEEP_CLEAN_RESULT,
    NATIVE_EXTERNAL_CLEAN_RESULT;

    public String getAdSceneDesc() {
        return name().toLowerCase();
    }

    /**
     * The scene with this description. Callers switch over the result, so an unknown or missing
     * description gives the general clean-result scene NATIVE_CLEAN_RUBBISH, never null.
     */
    public static AdSceneFactory createAdScene(String desc) {
        for (AdSceneFactory scene : values()) {
            // Calling equals on the scene's own text means a null desc matches nothing and falls
            // through to the default.
            if (scene.getAdSceneDesc().equals(desc)) {
                return scene;
            }
        }
        // Example: "native_cooling" returns NATIVE_COOLING, while "NATIVE_COOLING" or null returns
        // NATIVE_CLEAN_RUBBISH.
        return NATIVE_CLEAN_RUBBISH;
    }
}
