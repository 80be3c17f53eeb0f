/*
 * Shows up to two ad pages in a ViewPager, built as ad-load events arrive over EventBus. The view
 * subscribes when it is constructed. On the first type-0 "LockViewAd_BD" event, it takes the ad
 * object from LockViewAdManager, binds it into an ApplockBDAdView and wraps that in a tagged
 * container. It then rebuilds the pager, posts its own type-0 event and registers the visible
 * page's view with that ad object. On detach it logs which ad tags ended up in the pager and
 * unsubscribes.
 */
package com.fenlebex.masterclean.ad.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlebex.masterclean.R;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.ad.cache.LockViewAdManager;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class Ad2WithViewpagerView extends FrameLayout {

    public Ad2WithViewpagerView(Context context) {
        super(context);
        initView();
    }


    /**
     * Inflates view_wall_2_ad into this layout before subscribing. A failed registration, such as
     * EventBus rejecting a subscriber that is already registered, is swallowed so the view still
     * gets built.
     */
    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_wall_2_ad, this, true);
        try {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (Throwable ex) {
            //do nothing
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which this handler needs because it adds and
     * removes views. Every MessageEventBus post reaches it, and receiveName is matched ignoring
     * case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus messageEvent) {
        Log.i("aaa", "ad2Viewpager eventbus receiveName:" + messageEvent.receiveName + "//type:" + messageEvent.type);
        if (!TextUtils.isEmpty(messageEvent.receiveName) && messageEvent.receiveName.equalsIgnoreCase("LockViewAd_FB")) {
            // The fbLoaded flag makes only the first type-0 FB event act; later ones are ignored.
            if (messageEvent.type == 0 && !fbLoaded) {
                fbLoaded = true;

                // This outgoing event also reaches this subscriber, but its receiveName matches
                // neither branch, so it is ignored here.
                MessageEventBus send = new MessageEventBus();
                send.receiveName = "Ad2WithViewpagerView";
                send.type = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(send);

                // showAD
                showCurrentPage();
            }
        }

        if (!TextUtils.isEmpty(messageEvent.receiveName) && messageEvent.receiveName.equalsIgnoreCase("LockViewAd_BD")) {
            if (messageEvent.type == 0 && !bdLoaded) {
                bdLoaded = true;

                // The ad object is kept in nativeAd because registerBDView reads it later when a
                // page becomes current.
                nativeAd = LockViewAdManager.getInstance().getBaiduAd();
                // This must run before showCurrentPage: it creates the pager and containers, and
                // without them showCurrentPage finds no pager and registers nothing.
                showAd(nativeAd, "wallduviewtag");

                MessageEventBus send = new MessageEventBus();
                send.receiveName = "Ad2WithViewpagerView";
                send.type = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(send);

                // showAD
                showCurrentPage();
            }
        }
    }

    /**
     * Null until the first container is added; setupPager replaces it with a fresh instance on
     * every call.
     */
    ViewPager pager;
    public ApplockFBAdView fbAdView;

    /**
     * Because && binds tighter than ||, the test passes when firstContainer is null, or when tag
     * is "wallfbviewtag" and neither container already holds that tag. A "wallduviewtag" call
     * therefore only proceeds while firstContainer is null. Failures are printed and swallowed.
     */
    private void showAd(Object object, String tag) {
        try {
            if(firstContainer == null || !((String) firstContainer.getTag()).equalsIgnoreCase("wallfbviewtag") && tag.equalsIgnoreCase("wallfbviewtag")
                    && (secondContainer == null || !((String) secondContainer.getTag()).equalsIgnoreCase("wallfbviewtag"))) {
                if(false) {
                    if(fbAdView == null) {
                        fbAdView = new ApplockFBAdView(getContext());
                    }

                    if(fbAdView.getParent() != null) {
                        ((ViewGroup) fbAdView.getParent()).removeView(fbAdView);
                    }

                    fbAdView.setTag("wallfbviewtag");
                    addContainer(fbAdView, tag);
                } else if(object instanceof com.duapps.ad.e) {
                    if(bdAdView == null) {
                        bdAdView = new ApplockBDAdView(getContext());
                    }

                    bdAdView.bindAd((com.duapps.ad.e) object);
                    // A view can have only one parent, so the reused bdAdView is detached from any
                    // earlier container before addContainer adds it again.
                    if(bdAdView.getParent() != null) {
                        ((ViewGroup) bdAdView.getParent()).removeView(bdAdView);
                    }

                    bdAdView.setTag("wallduviewtag");
                    addContainer(bdAdView, tag);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The content of pager pages 0 and 1 as mapped by setupPager; showCurrentPage uses these to
     * pick which view to register.
     */
    FrameLayout primaryContainer = null;
    FrameLayout secondaryContainer = null;
    /**
     * Containers in arrival order; setupPager reorders them into primary and secondary.
     */
    FrameLayout firstContainer = null;
    FrameLayout secondContainer = null;

    public ApplockBDAdView bdAdView;

    /**
     * The first view always fills firstContainer. A second one is only taken when it is tagged
     * "wallfbviewtag" and the first is not. For example, a BD view arriving first lands in
     * firstContainer; a later FB-tagged view goes to secondContainer.
     */
    private void addContainer(View view, String tag) {
        try {
            if(firstContainer == null) {
                firstContainer = new FrameLayout(getContext());
                firstContainer.setTag(tag);
                firstContainer.addView(view);
                if(tag.equalsIgnoreCase("wallfbviewtag")) {
                    secondContainer = null;
                }
            } else if(firstContainer != null && tag.equalsIgnoreCase("wallfbviewtag") && firstContainer.getTag() instanceof String && !((String) firstContainer.getTag()).equalsIgnoreCase("wallfbviewtag")) {
                secondContainer = new FrameLayout(getContext());
                secondContainer.setTag(tag);
                secondContainer.addView(view);
            }

            // Runs even when neither branch added anything, so the pager is rebuilt on every call.
            setupPager();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set once and never reset, so each ad source is handled at most once for the life of this
     * view.
     */
    boolean fbLoaded = false;
    boolean bdLoaded = false;

    com.duapps.ad.e nativeAd;
    private void setupPager() {
        try {
            // The old pager is removed before a new one is added, so only one pager is a child
            // here. A pager with no parent is simply replaced.
            if(pager != null && pager.getParent() != null) {
                ((ViewGroup) pager.getParent()).removeView(pager);
                pager = null;
            }

            primaryContainer = firstContainer;

            // An FB-tagged second container is moved to page 0 and the first container to page 1;
            // otherwise the arrival order stands.
            if(secondContainer != null && secondContainer.getTag() instanceof String && ((String) secondContainer.getTag()).equalsIgnoreCase("wallfbviewtag")) {
                primaryContainer = secondContainer;
                secondaryContainer = firstContainer;
            } else {
                secondaryContainer = secondContainer;
            }

            pager = createPager(getContext());
            PagerAdapter adapter = createAdapter();
            pager.setAdapter(adapter);

            // Full width with 40dp side margins and a 2dp gap between pages.
            // setClipChildren(false) on this parent lets the pager draw pages into those margins.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = AdFrequencyUtils.dpToPx(getContext(), 40.0f);
            params.leftMargin = AdFrequencyUtils.dpToPx(getContext(), 40.0f);
            pager.setLayoutParams(params);

            pager.setPageMargin(AdFrequencyUtils.dpToPx(getContext(),2.0f));
            setClipChildren(false);

            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            addView(pager);

            setOnTouchListener(new PagerTouchListener(this));

            adapter.notifyDataSetChanged();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private ViewPager createPager(Context context) {
        ViewPager realPager = new ViewPager(context);
        // With a limit of 3, both possible pages stay attached at once, so reportAdType can count
        // them through pager.getChildCount().
        realPager.setOffscreenPageLimit(3);
        realPager.setOverScrollMode(OVER_SCROLL_NEVER);
        realPager.setOnPageChangeListener(new PageChangeListener(this));
        return realPager;
    }
    /**
     * Acts only on a container tagged "wallduviewtag" while nativeAd is set: it calls b() and then
     * a(view) on nativeAd, in that order. FB-tagged or null views are skipped.
     */
    private void registerBDView(View view) {
        try {
            if(view != null && view.getTag() instanceof String
                    && !((String) view.getTag()).equalsIgnoreCase("wallfbviewtag") && ((String) view.getTag()).equalsIgnoreCase("wallduviewtag") && nativeAd != null) {
                nativeAd.b();
                nativeAd.a(view);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Page 0 maps to primaryContainer and page 1 to secondaryContainer. Any other index, or a null
     * pager, does nothing.
     */
    public void showCurrentPage() {
        try {
            if(pager != null && pager.getCurrentItem() == 0) {
                registerBDView(primaryContainer);
            } else if(pager != null && pager.getCurrentItem() == 1) {
                registerBDView(secondaryContainer);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private PagerAdapter createAdapter() {
        return new AdPagerAdapter(this);
    }

    /**
     * Two attached pages log "FBAndBD". One page logs "FB" or "BD" from the primary container's
     * tag. Any other case logs nothing, and errors are swallowed.
     */
    private void reportAdType() {
        try {
            if(pager != null && pager.getChildCount() == 2) {
                HashMap<String, String> type = new HashMap<>();
                type.put("value", "FBAndBD");
                AdStatistics.logEvent("LockWallAdType", type);
            } else if(pager != null && pager.getChildCount() == 1 && primaryContainer != null && primaryContainer.getTag() != null && primaryContainer.getTag() instanceof String) {
                if(((String) primaryContainer.getTag()).equalsIgnoreCase("wallfbviewtag")) {
                    HashMap<String, String> type = new HashMap<>();
                    type.put("value", "FB");
                    AdStatistics.logEvent("LockWallAdType", type);
                } else if(((String) primaryContainer.getTag()).equalsIgnoreCase("wallduviewtag")) {
                    HashMap<String, String> type = new HashMap<>();
                    type.put("value", "BD");
                    AdStatistics.logEvent("LockWallAdType", type);
                }
            }
        } catch (Throwable ex) {
            //no op
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The report runs before unsubscribing, while the pager still holds its pages. Each detach
        // logs at most one event and stops further event delivery.
        super.onDetachedFromWindow();
        try {
            reportAdType();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        } catch (Throwable ex) {
            //no op
        }
    }
}
