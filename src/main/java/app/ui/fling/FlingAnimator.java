/*
 * Animates a float along a decelerating fling curve on which distance grows as time to the power
 * 2.358, times friction, a scale and a density-based constant. The public conversion methods move
 * between velocity, distance and duration on that curve. Each start method resets state, then
 * picks finalValue, totalDistance and duration, plus phase fields for a boundary overshoot;
 * startAnimation then hands these to ValueAnimator. Because the interpolator is linear,
 * FlingEvaluator turns the elapsed fraction into a position by running the curve backward from the
 * end. The evaluator reads these shared fields during the animation, so they must be set before
 * start().
 */
package app.ui.fling;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

public class FlingAnimator extends ValueAnimator {

    public final FlingEvaluator evaluator;
    public final float decelerationRate = 2.3582017f;
    public final float inflexion = 0.35f;
    /**
     * Friction multiplier for snap-back and bounce motion (default 10). Larger values make the
     * same velocity travel a shorter distance in less time.
     */
    public final float baseScale;
    /**
     * Device density times two fixed factors; every conversion multiplies it with friction and
     * scale.
     */
    public final float physicalCoefficient;
    /**
     * When false, an overshoot is cut off at the boundary instead of being played as a bounce.
     */
    public final boolean twoPhaseEnabled;
    /**
     * 摩擦系数，默认为ViewConfiguration.getScrollFriction()与frictionScale的乘积
     */
    public float friction;
    /**
     * Friction scale the evaluator uses for single-phase motion and for the second phase; reset
     * sets it back to 1.
     */
    public float scaleFactor;
    public float startValue;
    public float finalValue;
    public float totalDistance;
    public long duration;
    public float frictionScale = 1;
    /**
     * Set when a fling's target lies past a bound and the start was not already beyond that bound;
     * it switches the evaluator to its boundary handling.
     */
    public boolean twoPhase;
    public float firstPhaseDistance;
    public float secondPhaseOffset;
    public long firstPhaseDuration;
    public long secondPhaseDuration;

    public FlingAnimator(Context context) {
        this(context, 10, true);
    }

    public FlingAnimator(Context context, float baseScale) {
        this(context, baseScale, true);
    }

    public FlingAnimator(Context context, boolean twoPhaseEnabled) {
        this(context, 10, twoPhaseEnabled);
    }

    public FlingAnimator(Context context, float baseScale, boolean twoPhaseEnabled) {
        this.baseScale = baseScale;
        this.twoPhaseEnabled = twoPhaseEnabled;
        evaluator = new FlingEvaluator();
        physicalCoefficient = context.getResources().getDisplayMetrics().density * 9.80665f * 5291.328f;
        setInterpolator(new LinearInterpolator());
    }

    private void computeFriction(float distance, long duration) {
        // Solves the distance-for-duration curve for friction at scale 1, so that
        // getDistanceForDuration(duration) then returns exactly this distance. startScroll uses
        // this to fit a move into a capped duration.
        friction = Math.abs((float) (distance / (Math.pow(duration / 1000f, 2.358201742172241) * physicalCoefficient)));
    }

    private void reset() {
        twoPhase = false;
        scaleFactor = 1;
        // reset second phase
        secondPhaseDuration = 0;
        secondPhaseOffset = 0;
        // reset first phase
        firstPhaseDuration = 0;
        firstPhaseDistance = 0;
        // Restores the default friction on every start, discarding any value computeFriction
        // fitted for an earlier startScroll. A new setFrictionScale value therefore takes effect
        // at the next start.
        friction = ViewConfiguration.getScrollFriction() * frictionScale;
    }

    private void startAnimation() {
        // The evaluator receives startValue and finalValue as its start and end values. In the
        // two-phase case it measures the bounce from the end value.
        setFloatValues(startValue, finalValue);
        setEvaluator(evaluator);
        setDuration(duration);
        start();
    }

    /**
     * 设置摩擦系数的倍数，只接受大于0的值
     */
    public void setFrictionScale(float frictionScale) {
        if (frictionScale > 0) {
            this.frictionScale = frictionScale;
        }
    }

    /**
     * 获得指定初速度滚动指定距离所需要的时间
     *
     * @param velocity 初速度
     * @return 所需时间，单位毫秒
     */
    public long getDurationForVelocity(float velocity) {
        return getDurationForVelocity(velocity, 1);
    }

    /**
     * @param velocity 初速度
     * @return 所需时间，单位毫秒
     */
    public long getDurationForVelocity(float velocity, float scale) {
        long duration = 0;
        if (velocity != 0) {
            // The exponent 0.736... is 1/(2.358... - 1). getDistanceForDuration of this result
            // matches getDistanceForVelocity of the same velocity, up to truncation to whole
            // milliseconds.
            duration = (long) (1000 * Math.pow(Math.abs(velocity / 4) * inflexion / (friction * scale * physicalCoefficient), 0.7362676463664736));
        }
        return duration;
    }

    /**
     * 获得指定距离所需要的时间
     *
     * @param distance 需要滚动的距离
     * @return 所需时间，单位毫秒
     */
    public long getDurationForDistance(float distance) {
        return getDurationForDistance(distance, 1);
    }

    /**
     * @param distance 需要滚动的距离
     * @return 所需时间，单位毫秒
     */
    public long getDurationForDistance(float distance, float scale) {
        long duration = 0;
        if (distance != 0) {
            // The exponent 0.424... is 1/2.358..., which inverts getDistanceForDuration. For
            // example, at equal scale, if 100 px takes T ms then 200 px takes T·2^0.424, about
            // 1.34 T.
            duration = (long) (1000 * Math.pow(Math.abs(distance) / (friction * scale * physicalCoefficient), 0.4240519404411316));
        }
        return duration;
    }

    /**
     * 获得在一定时间内的滚动距离
     *
     * @param duration 花费的时间
     * @return 实际滚动的距离
     */
    public float getDistanceForDuration(long duration) {
        return getDistanceForDuration(duration, 1);
    }

    /**
     * 获得在一定时间内的滚动距离
     *
     * @param duration 花费的时间
     * @return 实际滚动的距离
     */
    public float getDistanceForDuration(long duration, float scale) {
        if (duration <= 0) {
            return 0;
        }
        // The core curve, always non-negative. Doubling the time multiplies the distance by
        // 2^2.358, about 5.13.
        return (float) (Math.pow(duration / 1000f, 2.358201742172241) * friction * scale * physicalCoefficient);
    }

    /**
     * 获得指定初速度可以滚动的距离
     *
     * @param velocity 初速度
     * @return 实际滚动的距离
     */
    public float getDistanceForVelocity(float velocity) {
        return getDistanceForVelocity(velocity, 1);
    }

    /**
     * 获得指定初速度可以滚动的距离
     *
     * @param velocity 初速度
     * @param scale    fling强度，值越大，指定初速度下滚动的距离越远
     * @return 实际滚动的距离
     */
    public float getDistanceForVelocity(float velocity, float scale) {
        if (velocity == 0) {
            return 0;
        }
        // The exponent 1.736... is 2.358.../1.358.... The velocity is quartered and multiplied by
        // inflexion before the curve is applied, and the result keeps the velocity's sign.
        return (float) (Math.pow(Math.abs(velocity / 4) * inflexion / (friction * scale * physicalCoefficient), 1.7362676463664735) * friction * scale * physicalCoefficient * Math.signum(velocity));
    }

    /**
     * 获得指定距离下能达到的初速度
     *
     * @param distance 滚动到达的距离
     * @return 初速度
     */
    public float getVelocityForDistance(float distance) {
        return getVelocityForDistance(distance, 1);
    }

    /**
     * 获得指定距离下能达到的初速度
     *
     * @param distance 滚动到达的距离
     * @param scale    fling强度，值越大，在同样的距离下，需要的初速度越大
     * @return 初速度
     */
    public float getVelocityForDistance(float distance, float scale) {
        if (distance == 0) {
            return 0;
        }
        // Inverse of getDistanceForVelocity at the same scale. The exponent 0.576... is
        // 1.358.../2.358..., and dividing by inflexion then multiplying by 4 undoes the velocity
        // scaling there; the sign follows the distance.
        return (float) (Math.pow(Math.abs(distance) / (friction * scale * physicalCoefficient), 0.5759480700413456) * friction * scale * physicalCoefficient / inflexion * 4.0 * Math.signum(distance));
    }


    /**
     * 根据动画进度,获取实际位置
     */
    public class FlingEvaluator implements TypeEvaluator<Float> {
        private float computePosition(float fraction, long duration, float distance, float scale) {
            // Runs the curve backward: the offset from start is the distance minus what the curve
            // would still cover in the time left. With the duration matched to the distance,
            // fraction 0 gives about 0 and fraction 1 gives the full distance. At fraction 0.5 the
            // remainder is 0.5^2.358, about 19.5%, so a 100 px move sits near 80.5 px.
            return distance - getDistanceForDuration((long) ((1 - fraction) * duration), scale) * Math.signum(distance);
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            if (!twoPhaseEnabled) {
                float position = computePosition(fraction, getDuration(), totalDistance, scaleFactor);
                // In this mode an overshoot's totalDistance runs past the boundary. Once the
                // offset passes finalValue - startValue in the direction of travel, the value is
                // pinned to the end value and the animation is ended early.
                if (twoPhase && !((position - endValue + startValue) * totalDistance <= 0)) {
                    // passed the final value, stop there
                    if (fraction > 0 && fraction < 1) {
                        end();
                    }
                    return endValue;
                }
                return startValue + position;
            } else {
                if (twoPhase) {
                    // The total duration is firstPhaseDuration plus secondPhaseDuration, minus the
                    // time the first-phase curve needs for the overshoot part. Phase one therefore
                    // ends exactly when its curve reaches the boundary.
                    float transition = secondPhaseDuration * 1f / getDuration();
                    if (fraction <= 1 - transition) {
                        // Rescales the fraction onto firstPhaseDuration. At the hand-over point
                        // the curve's remaining distance equals the overshoot, which leaves the
                        // value at the boundary.
                        return startValue + computePosition(fraction * getDuration() / firstPhaseDuration, firstPhaseDuration, firstPhaseDistance, 1);
                    } else if (fraction <= 1 - transition / 2f) {
                        // Outbound half of the bounce: a local fraction going from 0 to 1 moves
                        // the value from the boundary out to secondPhaseOffset beyond it.
                        return endValue + computePosition((fraction + transition - 1) * 2 / transition, secondPhaseDuration / 2, secondPhaseOffset, scaleFactor);
                    } else {
                        // The return half mirrors the outbound curve, bringing the value back to
                        // the boundary at fraction 1.
                        return endValue + computePosition((1 - fraction) * 2 / transition, secondPhaseDuration / 2, secondPhaseOffset, scaleFactor);
                    }
                } else {
                    // Single-phase path, which also covers the snap-back from outside the range
                    // with scaleFactor set to baseScale.
                    return startValue + computePosition(fraction, getDuration(), totalDistance, scaleFactor);
                }
            }
        }
    }

    /**
     * 从指定初始值滚动到指定的目标值
     *
     * @param startValue 初始值
     * @param finalValue 目标值
     * @param duration   动画的最长时长
     */
    public void startScroll(float startValue, float finalValue, long duration) {
        reset();
        this.startValue = startValue;
        this.totalDistance = finalValue - startValue;
        // A zero move returns here, after reset, without starting an animation.
        if (totalDistance == 0) {
            return;
        }
        this.finalValue = finalValue;
        this.duration = getDurationForDistance(totalDistance);
        // The duration argument is a cap. When the natural duration is longer, friction is
        // refitted so the same distance is covered in exactly the capped time.
        if (this.duration > duration) {
            computeFriction(totalDistance, duration);
            this.duration = duration;
        }

        startAnimation();
    }

    /**
     * 初始速度为velocity，在不限制上下限的范围内滚动，并自动调整到wrappedRange的整数范围内
     *
     * @param startValue   初始值
     * @param velocity     初始速度
     * @param wrappedRange 每个周期的单位，可以理解为整数范围
     */
    public void flingWithBounds(float startValue, float velocity, float wrappedRange) {
        flingWithBounds(startValue, 0, 0, velocity, wrappedRange);
    }

    /**
     * 初始速度为velocity，在maxFinalValue和minFinalValue之间滚动
     *
     * @param startValue   初始值
     * @param minValue     minimum value
     * @param maxValue     maximum value
     * @param velocity     初始速度
     * @param wrappedRange 每个周期的单位，可以理解为整数范围
     */
    public void flingWithBounds(float startValue, float minValue, float maxValue, float velocity, float wrappedRange) {
        reset();
        this.startValue = startValue;
        // The raw fling distance is first adjusted so that the end lands on a multiple of
        // wrappedRange.
        float distance = wrapValue(getDistanceForVelocity(velocity), startValue, wrappedRange);
        float targetValue = startValue + distance;
        // maxValue <= minValue disables the bounds, as with the 0 and 0 passed by the
        // three-argument overload.
        if (maxValue <= minValue || (targetValue >= minValue && targetValue <= maxValue)) {
            finalValue = targetValue;
            this.totalDistance = distance;
            duration = getDurationForDistance(totalDistance);
        } else {
            finalValue = targetValue < minValue ? minValue : maxValue;
            // Start and target are both beyond the same bound, so the value glides back to that
            // bound under baseScale friction instead of flinging further out.
            if ((startValue < minValue && targetValue < minValue) || (startValue > maxValue && targetValue > maxValue)) {
                // start value is out of the final value range, scroll back with the base scale
                scaleFactor = baseScale;
                totalDistance = finalValue - startValue;
                duration = getDurationForDistance(totalDistance, scaleFactor);
            } else {
                if (twoPhaseEnabled) {
                    twoPhase = true;
                    firstPhaseDistance = distance;
                    // Phase one follows the full unbounded fling curve, but only its part up to
                    // the boundary is played.
                    firstPhaseDuration = getDurationForDistance(distance);
                    float edgeDistance = targetValue - finalValue;
                    // Speed left at the boundary, taken as the initial speed that would exactly
                    // cover the overshoot distance.
                    float edgeVelocity = getVelocityForDistance(edgeDistance);
                    scaleFactor = baseScale;
                    // Bounce time under baseScale friction; half is spent going out and half
                    // coming back. The peak offset is the curve distance for that half, using
                    // integer division of the milliseconds.
                    secondPhaseDuration = getDurationForVelocity(edgeVelocity, scaleFactor);
                    float offset = getDistanceForDuration(secondPhaseDuration / 2, scaleFactor);
                    secondPhaseOffset = Math.signum(edgeVelocity) * offset;
                    duration = firstPhaseDuration + secondPhaseDuration - getDurationForDistance(targetValue - finalValue);
                } else {
                    // Overshoot without a bounce: the whole distance is animated and the evaluator
                    // stops at the boundary.
                    twoPhase = true;
                    totalDistance = distance;
                    duration = getDurationForDistance(totalDistance);
                }
            }
        }

        startAnimation();
    }

    /**
     * 初始速度为velocity，在一无限制的范围内滚动，并自动调整到wrappedRange的整数范围内
     *
     * @param startValue   初始值
     * @param velocity     初始速度
     * @param wrappedRange 每个周期的单位，可以理解为整数范围
     */
    public void flingWrapped(float startValue, float velocity, float wrappedRange) {
        flingWrapped(startValue, 0, 0, velocity, wrappedRange);
    }

    /**
     * 初始速度为velocity，在一无限制的范围内滚动，并自动调整到wrappedRange的整数范围内
     *
     * @param startValue   初始值
     * @param minValue     此运算下的最小值
     * @param maxValue     此运算下的最大值
     * @param velocity     初始速度
     * @param wrappedRange 每个周期的单位，可以理解为整数范围
     */
    public void flingWrapped(float startValue, float minValue, float maxValue, float velocity, float wrappedRange) {
        reset();
        this.startValue = startValue;
        totalDistance = wrapValue(getDistanceForVelocity(velocity), startValue, wrappedRange);
        // Nothing is started for a zero move, nor below when the target lies outside active
        // bounds.
        if (totalDistance == 0) {
            return;
        }
        finalValue = startValue + totalDistance;
        if (maxValue <= minValue || (finalValue >= minValue && finalValue <= maxValue)) {
            duration = getDurationForDistance(totalDistance);
            startAnimation();
        }
    }

    /**
     * 初始速度为velocity，在一上下限为maxFinalValue与minFinalValue的范围内滚动
     *
     * @param startValue 初始值
     * @param minValue   此运算下的最小值，必须比maxFinalValue小
     * @param maxValue   此运算下的最大值，必须比minFinalValue大
     * @param velocity   初始速度
     */
    public void flingWithinRange(float startValue, float minValue, float maxValue, float velocity) {
        // The negated comparison also rejects NaN bounds.
        if (!(minValue < maxValue)) {
            throw new ArithmeticException("maxFinalValue must be larger than minFinalValue!");
        }
        reset();
        this.startValue = startValue;
        float distance = getDistanceForVelocity(velocity);
        float targetValue = startValue + distance;
        // The out-of-range handling below matches flingWithBounds.
        if (targetValue < minValue || targetValue > maxValue) {
            finalValue = targetValue < minValue ? minValue : maxValue;
            if ((startValue < minValue && targetValue < minValue) || (startValue > maxValue && targetValue > maxValue)) {
                scaleFactor = baseScale;
                // start value is out of the final value range, scroll back with the base scale
                totalDistance = finalValue - startValue;
                duration = getDurationForDistance(totalDistance, scaleFactor);
            } else {
                if (twoPhaseEnabled) {
                    twoPhase = true;
                    firstPhaseDistance = distance;
                    firstPhaseDuration = getDurationForDistance(distance);
                    float edgeDistance = targetValue - finalValue;
                    float edgeVelocity = getVelocityForDistance(edgeDistance);
                    scaleFactor = baseScale;
                    secondPhaseDuration = getDurationForVelocity(edgeVelocity, scaleFactor);
                    float offset = getDistanceForDuration(secondPhaseDuration / 2, scaleFactor);
                    secondPhaseOffset = Math.signum(edgeVelocity) * offset;
                    duration = firstPhaseDuration + secondPhaseDuration - getDurationForDistance(targetValue - finalValue);
                } else {
                    twoPhase = true;
                    totalDistance = distance;
                    duration = getDurationForDistance(totalDistance);
                }
            }
        } else {
            // A target inside the range snaps to the nearer bound, with ties going to maxValue.
            // With bounds 0 and 100, a target of 60 ends at 100 and a target of 40 ends at 0.
            if (targetValue * 2 >= minValue + maxValue) {
                finalValue = maxValue;
            } else {
                finalValue = minValue;
            }
            totalDistance = finalValue - startValue;
            duration = getDurationForDistance(totalDistance);
        }

        startAnimation();
    }

    /**
     * 调整滚动的距离，使终点对齐到wrappedRange的整数倍
     *
     * @param velocity     调整前的滚动距离
     * @param startValue   初始值
     * @param wrappedRange 每个周期的单位，可以理解为整数范围
     * @return 调整后的滚动距离
     */
    public float wrapValue(float velocity, float startValue, float wrappedRange) {
        // The first parameter carries a distance. It is returned unchanged when wrappedRange is 0.
        if (wrappedRange == 0) { // no wrapped
            return velocity;
        }
        float value = velocity + startValue;
        // This is the remainder after truncating toward zero. For a positive range it lies
        // strictly between -wrappedRange and wrappedRange and has the end value's sign.
        value = value - (int) (value / wrappedRange) * wrappedRange;
        if (value == 0) { // alignment
            return velocity;
        }
        // Doubling compares the remainder with half a range, rounding the end value to the nearest
        // multiple. With start 0 and range 50, a distance of 130 leaves remainder 30; since 60 >=
        // 50 it becomes 150. A distance of 120 leaves remainder 20 and becomes 100. Exact halves,
        // positive or negative, round upward.
        float temp = 2 * value;
        if (temp < -wrappedRange) { // round to the previous step
            value = velocity - value - wrappedRange;
        } else if (temp < wrappedRange) { // round to this side
            value = velocity - value;
        } else { // round to the next step
            value = velocity - value + wrappedRange;
        }
        return value;
    }
}
