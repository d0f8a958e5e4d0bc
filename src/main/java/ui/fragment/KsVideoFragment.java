/*
 * Embeds a Kuaishou content page in this fragment. initViews builds a scene for a fixed id, gets
 * the content page from KsAdSDK's load manager, attaches listeners that only log page-load and
 * video events, and adds the page's own fragment into R.id.video_fragment through the child
 * fragment manager. loadData and onInvisible do nothing, so all work happens each time the views
 * are built.
 */
package ui.fragment;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment2;

import com.box.wifihomelib.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

public class KsVideoFragment extends BaseFragment2 {

    /**
     * Held in fields past the end of initViews; no other method of the class reads them.
     */
    public KsContentPage contentPage;
    public Fragment contentFragment;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ks_video;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onInvisible() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void initViews(View view) {
        KsScene scene = new KsScene.Builder(5310000704L)
                .build();

        // A null scene, load manager or content page ends setup early, leaving the container
        // empty.
        if (scene == null) {
            return;
        }
        KsLoadManager manager = KsAdSDK.getLoadManager();

        if (manager == null) {
            return;
        }
          contentPage = manager.loadContentPage(scene);
        if (contentPage == null) {
            return;
        }
        // Both listeners only write to the log under the tag KuaiShowVideoFragment and change no
        // state.
        contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
            @Override
            public void onLoadError(KsContentPage ksContentPage) {
                Log.e("KuaiShowVideoFragment", "onLoadError");
            }

            @Override
            public void onLoadFinish(KsContentPage ksContentPage, int count) {
                Log.e("KuaiShowVideoFragment", "onLoadFinish");
            }

            @Override
            public void onLoadStart(KsContentPage ksContentPage, int loadType) {
                Log.e("KuaiShowVideoFragment", "onLoadStart");
            }
        });
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.e("KuaiShowVideoFragment", "onVideoPlayCompleted");
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                Log.e("KuaiShowVideoFragment", "onVideoPlayError");

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.e("KuaiShowVideoFragment", "onVideoPlayPaused");

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.e("KuaiShowVideoFragment", "onVideoPlayResume");

            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.e("KuaiShowVideoFragment", "onVideoPlayStart");

            }
        });

        //使用fragment
        contentFragment = contentPage.getFragment();

        // Using the child fragment manager nests the content page's fragment inside this
        // fragment's lifecycle.
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // The isAdded check stops a second initViews run from adding the same fragment twice;
        // commit schedules the transaction instead of running it at once, and when the fragment is
        // already added the transaction is never committed.
        if (!contentFragment.isAdded()) {
            fragmentTransaction.add(R.id.video_fragment, contentFragment).commit();
        }

    }
}
