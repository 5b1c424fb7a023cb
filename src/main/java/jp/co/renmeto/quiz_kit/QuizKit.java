/*
 * Holds the quiz library's shared setup as a process-wide singleton. init builds the one instance
 * from the app information, style, ad manager and tracker, and registers the app type's banner
 * interstitial view holder builder with the ad kit. The quiz model arrives later through setModel,
 * which also prepares the gallery and house ad data from it. getInstance returns null until init
 * has run, so init must come first.
 */
package jp.co.renmeto.quiz_kit;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.quiz_kit.ad.AdManager;
import jp.co.renmeto.quiz_kit.feature.GalleryFeature;
import jp.co.renmeto.quiz_kit.feature.HouseAdManager;
import jp.co.renmeto.quiz_kit.feature.HouseAdMenu;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.service.AccessAnalysisTracker;
import jp.co.renmeto.quiz_kit.style.QuizStyle;

public class QuizKit {

    /**
     * Builds the stylesheet link tag for challenge pages once, at construction, from a string
     * resource. An empty resource gives an empty string, so callers can insert linkHtml without
     * checking it. For a resource value of a.css the tag is <link rel='stylesheet' type='text/css'
     * href='a.css'>.
     */
    public static class CssLink {
        public final String linkHtml;
        public CssLink(final Context context) {
            {
                String challenge = context.getString(R.string.qk_env_view_settings_challenge_css);
                if (AppUtils.isNotEmpty(challenge)) {
                    linkHtml = String.format(Locale.JAPAN, "<link rel='stylesheet' type='text/css' href='%s'>", challenge);
                } else {
                    linkHtml = "";
                }
            }
        }
    }

    QuizStyle style;
    ApplicationInformation applicationInfo;
    AdManager adManager;
    AccessAnalysisTracker accessTracker;
    Model model; // mutable

    public final CssLink cssLink;

    public AdManager getAdManager() {
        return adManager;
    }
    public ApplicationInformation getApplicationInfo() {
        return applicationInfo;
    }
    public Model getModel() {
        return model;
    }
    public QuizStyle getStyle() {
        return style;
    }
    public AccessAnalysisTracker getAccessTracker() {
        return accessTracker;
    }

    public static QuizKit instance;
    public static QuizKit getInstance() {
        return instance;
    }

    private QuizKit(
        final Context context,
        ApplicationInformation appInfo,
        QuizStyle style,
        AdManager ads,
        AccessAnalysisTracker accessTracker
    ) {
        this.applicationInfo = appInfo;
        this.style = style;
        this.adManager = ads;
        this.accessTracker = accessTracker;
        this.cssLink = new CssLink(context);
    }

    /**
     * Each call replaces the previous instance. appInfo must be non-null because its app type is
     * dereferenced for the banner builder.
     */
    public static synchronized void init(
        final Context context,
        ApplicationInformation appInfo,
        QuizStyle style,
        AdManager ads,
        AccessAnalysisTracker accessTracker
    ) {
        QuizKit.instance = new QuizKit(context, appInfo, style, ads, accessTracker);
        AppKitAdInterstitial.Companion.registerBannerInterstitialViewHolderBuilder(appInfo.getAppType().createBannerInterstitialViewHolderBuilder());
    }

    /**
     * Stores the model first, then loads the gallery from its subjects and the house ad app list
     * and menu from resources. model must be non-null because getSubjects is called on it.
     */
    public void setModel(final Context context, Model model) {
        this.model = model;
        GalleryFeature.initGallery(context, model.getSubjects());
        HouseAdManager.loadHouseAdApps(context);
        HouseAdMenu.loadFromResources(context);
    }
}
