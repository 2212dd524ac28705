/*
 * Home screen that renders a ConfigResponse and keeps it current. refresh loads service.cfg from
 * the cache directory and overlays the logged-in user's tabs and user part from ConfigStore. It
 * shows that cached config at once, then sends a config request carrying an MD5 of each cached
 * section, plus a check-new request. A config reply is merged into the held config, persisted and
 * shown again; a check-new reply fills the notice line. show sets every view from the config field
 * and hides any text view with nothing to show. The first two banner groups fill two ad spots, and
 * text views that carry a link open HomeWebViewActivity through onClick.
 */
package com.baidu.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.home.beans.BeanFactory;
import com.baidu.home.beans.ConfigBean;
import com.baidu.home.datamodel.ConfigResponse;
import com.baidu.home.datamodel.SimpleResponse;
import com.baidu.home.ui.widget.FocusImageViewGroup;
import com.baidu.paysdk.storage.PayPreferences;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.JsonUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 首页：显示缓存的配置表（所有用户共用的文件，加上登录用户自己的部分），并向服务器请求更新
 */
public class HomePage extends PluginBeanActivity implements View.OnClickListener {
    /**
     * Every bean this page creates is tagged with this, so onDestroy can remove them all at once.
     */
    static final String BEAN_TAG = "HomePage";

    /**
     * The config currently shown. loadCache replaces it on each refresh, and merge changes it in
     * place when the server answers; show always reads from here.
     */
    private ConfigResponse config;
    private View emptyTip;
    private TextView noticeText;
    private TextView tabText;
    private TextView userMessageText;
    private TextView userPriceText;
    private TextView userLinkText;
    private TextView paycodeText;
    private TextView assetsText;
    private TextView sdkLifeText;
    /**
     * This button is visible only while the wallet reports no login. onClick recognises it by
     * identity before it looks at tags.
     */
    private View loginButton;
    private AdHolder adHolder;
    /**
     * The two spots receive banner groups 0 and 1 from show. Their event names differ through the
     * AdHolderAlt override.
     */
    private AdHolderAlt adHolderAlt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_home_page"));
        initHomeActionBar("wallet_home_title");
        emptyTip = findView("wallet_home_empty_tip");
        noticeText = (TextView) findView("wallet_home_notice");
        tabText = (TextView) findView("wallet_home_tab");
        userMessageText = (TextView) findView("wallet_home_user_message");
        userPriceText = (TextView) findView("wallet_home_user_price");
        userLinkText = (TextView) findView("wallet_home_user_link");
        paycodeText = (TextView) findView("wallet_home_paycode");
        assetsText = (TextView) findView("wallet_home_assets");
        sdkLifeText = (TextView) findView("wallet_home_sdklife");
        loginButton = findView("wallet_home_login");
        loginButton.setOnClickListener(this);
        findView("wallet_home_wallet").setOnClickListener(new WalletClickListener(this));

        adHolder = new AdHolder(findView("wallet_home_ad1"));
        adHolder.images.setOnItemSelectedListener(new FocusSelectionListener(adHolder, adHolder.dots));
        adHolder.close.setOnClickListener(new AdCloseListener(adHolder));
        adHolderAlt = new AdHolderAlt(findView("wallet_home_ad2"));
        adHolderAlt.images.setOnItemSelectedListener(
                new FocusSelectionListenerAlt(adHolderAlt, adHolderAlt.dots));
        adHolderAlt.close.setOnClickListener(new AdCloseListenerAlt(adHolderAlt));

        // The first render and the first server requests both happen as the page is created.
        refresh();
    }

    /**
     * Resolves the resource name through ResUtils, then looks up the view.
     */
    private View findView(String name) {
        return findViewById(ResUtils.id(mAct, name));
    }

    /**
     * 显示缓存的配置表，再请求服务器的新配置（带上各缓存部分的md5）和新消息
     */
    void refresh() {
        // The cached config is shown before any reply arrives. loadCache never returns null, so
        // config can be used without checks from here on.
        config = loadCache();
        show();

        ConfigBean bean = (ConfigBean) BeanFactory.getInstance().createBean(mAct,
                BeanFactory.CONFIG_BEAN_ID, BEAN_TAG);
        // A null section sends an empty string instead of a hash.
        bean.setBanner(md5(config.banner));
        bean.setPaycode(md5(config.paycode));
        bean.setAssets(md5(config.assets));
        bean.setSdkLife(md5(config.sdkLife));
        bean.setResponseCallback(this);
        bean.execBean();

        // A separate request for the notice line. Its failures are silenced in handleFailure.
        BaseBean checkNew = BeanFactory.getInstance().createBean(mAct,
                BeanFactory.CHECK_NEW_BEAN_ID, BEAN_TAG);
        checkNew.setResponseCallback(this);
        checkNew.execBean();
    }

    /**
     * Reads service.cfg as UTF-8 JSON. A missing file, a read error or malformed JSON gives an
     * empty ConfigResponse. When the current user key has stored data, that data's tabs and user
     * fields then replace the file's; every other section comes from the file.
     */
    private ConfigResponse loadCache() {
        ConfigResponse cached = null;
        File file = new File(mAct.getCacheDir() + "/service.cfg");
        try {
            if (file.exists()) {
                cached = JsonUtils.fromJson(new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8), ConfigResponse.class);
            }
        } catch (IOException | JsonParseException e) {
            // 缓存损坏：当作没有缓存
        }
        // This check also covers a parse that produced null.
        if (cached == null) {
            cached = new ConfigResponse();
        }
        // 登录用户自己的部分（未登录时用户标识为空，没有数据）
        String own = ConfigStore.loadConfig(mAct, PayPreferences.getUserKey(mAct));
        if (!TextUtils.isEmpty(own)) {
            ConfigResponse user = JsonUtils.fromJson(own, ConfigResponse.class);
            // Both fields are replaced even when the user data leaves them null, so in that case
            // the file's values are dropped.
            cached.tabs = user.tabs;
            cached.user = user.user;
        }
        return cached;
    }

    /**
     * Hex MD5 of the section's JSON in UTF-8. Each digest byte becomes two lowercase hex digits,
     * including negative bytes (0x0a gives 0a, -1 gives ff), so a hash is always 32 characters.
     */
    private static String md5(Object section) {
        if (section == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    JsonUtils.toJson(section).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a MessageDigest algorithm that every Java platform must provide, so this
            // branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private void show() {
        emptyTip.setVisibility(config.hasData() ? View.GONE : View.VISIBLE);

        // Group 0 feeds the first spot and group 1 the second; a missing group hides its spot. For
        // example, with one group the second spot is hidden, and any groups after the second are
        // never shown.
        ConfigResponse.ConfigGroup[] groups = config.banner == null ? null : config.banner.groups;
        adHolder.show(groups != null && groups.length > 0 ? groups[0] : null);
        adHolderAlt.show(groups != null && groups.length > 1 ? groups[1] : null);

        showSection(paycodeText, config.paycode);
        showSection(assetsText, config.assets);
        showSection(sdkLifeText, config.sdkLife);

        ConfigResponse.ConfigEntry tab = config.getFirstTab();
        // Only the first tab is shown. Its link, if any, makes the line clickable.
        showText(tabText, tab == null ? null : tab.title, tab == null ? null : tab.link);
        ConfigResponse.ConfigUser user = config.user;
        showText(userMessageText, user == null ? null : user.message, null);
        ConfigResponse.ConfigPrice price = user == null ? null : user.price;
        // The price is shown only when isPositive holds. It is written as amount, a space and the
        // currency, and a null currency becomes empty; for example, amount 5 with no currency
        // gives "5 ".
        showText(userPriceText, price != null && price.isPositive()
                ? price.amount + " " + (price.currency == null ? "" : price.currency) : null, null);
        ConfigResponse.ConfigLink link = user == null ? null : user.link;
        showText(userLinkText, link == null ? null : link.text, link == null ? null : link.url);

        // This is checked on every show, so it is also updated after a config reply.
        loginButton.setVisibility(BaiduWallet.getInstance().isLogin() ? View.GONE : View.VISIBLE);
    }

    /** 栏目标题，以及各组中开启项的名称（按顺序） */
    private void showSection(TextView view, ConfigResponse.ConfigSection section) {
        // A missing section hides its view.
        if (section == null) {
            showText(view, null, null);
            return;
        }
        StringBuilder text = new StringBuilder(section.title == null ? "" : section.title);
        if (section.groups != null) {
            for (ConfigResponse.ConfigGroup group : section.groups) {
                // Groups without items are skipped, and so are null items and items that are not
                // enabled.
                if (group.items == null) {
                    continue;
                }
                for (ConfigResponse.ConfigItem item : group.items) {
                    if (item != null && item.isEnabled()) {
                        // Names are joined by newlines, and the first line gets no leading
                        // newline. For example, title "Pay" with items A and B gives "Pay\nA\nB",
                        // and an empty title with A and B gives "A\nB".
                        text.append(text.length() == 0 ? "" : "\n").append(item.name);
                    }
                }
            }
        }
        // An empty title with no enabled item gives empty text, which hides the view.
        showText(view, text.toString(), null);
    }

    /** 没有文字时隐藏；有链接时点击打开链接页面 */
    private void showText(TextView view, String text, String link) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
        // The link is kept in the tag, where onClick reads it back.
        view.setTag(link);
        // Without a link the listener is cleared, so a view that had a link on an earlier show
        // stops opening it.
        view.setOnClickListener(TextUtils.isEmpty(link) ? null : this);
    }

    @Override
    public void onClick(View v) {
        // Any other view that reaches here with a String tag opens that tag as a URL in the web
        // page activity.
        if (v == loginButton) {
            BaiduWallet.getInstance().login(new LoginCallback(this));
        } else if (v.getTag() instanceof String) {
            Intent intent = new Intent(mAct, HomeWebViewActivity.class);
            intent.putExtra(HomeWebViewActivity.EXTRA_URL, (String) v.getTag());
            startActivity(intent);
        }
    }

    @Override
    public void handleResponse(int beanId, Object response, String message) {
        if (beanId == BeanFactory.CONFIG_BEAN_ID) {
            // merge folds the reply into the held config, and persist saves the result. show reads
            // config, so it must run after merge.
            config.merge(mAct, (ConfigResponse) response);
            config.persist(mAct);
            show();
        } else if (beanId == BeanFactory.CHECK_NEW_BEAN_ID) {
            // The reply's data becomes the notice; empty data hides the notice line.
            showText(noticeText, ((SimpleResponse) response).data, null);
        }
    }

    @Override
    public void handleFailure(int beanId, int errorCode, String errorMessage) {
        // 请求失败时保留已显示的内容；没有新消息不提示
        if (beanId != BeanFactory.CHECK_NEW_BEAN_ID) {
            // Config failures go to the base handler.
            super.handleFailure(beanId, errorCode, errorMessage);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the beans created under BEAN_TAG before the activity is torn down.
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        super.onDestroy();
    }

    /**
     * 一个广告位：焦点图、指示点和关闭按钮（按钮的tag是广告位本身）
     */
    static class AdHolder {
        /**
         * The whole spot view. It is hidden when its group has no items.
         */
        final View spot;
        final FocusImageViewGroup images;
        final LinearLayout dots;
        final View close;

        AdHolder(View spot) {
            this.spot = spot;
            images = (FocusImageViewGroup) spot.findViewById(ResUtils.id(spot.getContext(),
                    "wallet_home_ad_images"));
            dots = (LinearLayout) spot.findViewById(ResUtils.id(spot.getContext(),
                    "wallet_home_ad_dots"));
            close = spot.findViewById(ResUtils.id(spot.getContext(), "wallet_home_ad_close"));
            // Putting the spot in the close button's tag lets a close listener reach the spot from
            // the clicked view alone.
            close.setTag(spot);
        }

        /**
         * AdHolderAlt overrides this, so each spot reports its own event name.
         */
        String getEventName() {
            return "newHomePageAdFirst";
        }

        /** 每项一张图片和一个指示点；没有项时隐藏广告位 */
        void show(ConfigResponse.ConfigGroup group) {
            // Old images and dots are cleared first, so repeated calls to show do not pile up
            // views.
            images.removeAllViews();
            dots.removeAllViews();
            // The spot is hidden for a null group, null items or an empty items array.
            if (group == null || group.items == null || group.items.length == 0) {
                spot.setVisibility(View.GONE);
                return;
            }
            for (ConfigResponse.ConfigItem item : group.items) {
                NetImageView image = new NetImageView(spot.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // An item without an image URL still gets an image view and a dot, so the counts
                // of images and dots always equal the item count.
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    image.setImageUrl(item.imageUrl);
                }
                images.addView(image, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                View dot = new View(spot.getContext());
                dot.setBackground(ResUtils.getDrawable(spot.getContext(), "wallet_home_dot"));
                // A 16 by 16 dot with a margin of 6 on each side. These LayoutParams values are
                // pixels, not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
                params.setMargins(6, 6, 6, 6);
                dots.addView(dot, params);
            }
            spot.setVisibility(View.VISIBLE);
            // Starts on the first image; setCurrentItem also reports that image to the selection
            // listener.
            images.setCurrentItem(0);
        }
    }

    /**
     * 第二个广告位
     */
    static class AdHolderAlt extends AdHolder {
        AdHolderAlt(View spot) {
            super(spot);
        }

        @Override
        String getEventName() {
            return "newHomePageAdSecond";
        }
    }
}
