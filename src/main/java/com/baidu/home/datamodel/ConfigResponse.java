/*
 * Models the home page config reply and the logic that combines it with locally kept config. The
 * nested types mirror the JSON sections. merge folds a fresh remote reply into this instance
 * section by section, sorts groups and items by order, and records item on/off states in
 * PayTimeStore. persist then splits the fields into a logged-out part written to a cache file and
 * a logged-in part handed to ConfigStore. Calling merge before persist saves the combined state
 * rather than only this instance's own fields.
 */
package com.baidu.home.datamodel;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.home.ConfigStore;
import com.baidu.home.storage.PayTimeStore;
import com.baidu.wallet.base.datamodel.UserData;
import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;
import com.baidu.wallet.core.utils.FileCopyUtils;
import com.baidu.wallet.core.utils.JsonUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ConfigResponse implements IBeanResponse {
    public static class ConfigBase implements NoProguard {
        public static final String TYPE_ONE = "1";
        public static final String TYPE_TWO = "2";
        public static final String TYPE_THREE = "3";

        public String id;
        public String name;
        public String subtitle;
        public String imageUrl;

        public String enabled;
        public String icon;

        public int order;

        /**
         * Only the exact string "1" counts as enabled; null, empty, "0" and "-1" all give false.
         */
        public boolean isEnabled() {
            return !TextUtils.isEmpty(enabled) && enabled.equals("1");
        }
    }

    public static class ConfigItem extends ConfigBase implements NoProguard, Comparable {
        // 开启
        public static final String STATE_ON = "1";
        // 关闭
        public static final String STATE_OFF = "0";
        // 无效
        public static final String STATE_DISABLED = "-1";

        public String label;

        @Override
        public int compareTo(Object another) {
            return compareByOrder((ConfigItem) another);
        }

        /**
         * Sorts ascending by order using subtraction. For example, 3 against 5 gives -2, so the
         * item with order 3 comes first.
         */
        public int compareByOrder(ConfigItem another) {
            return order - another.order;
        }
    }

    public static class ConfigExtra implements NoProguard {
        public String text;
        public String url;
        public String label;
    }

    public static class ConfigInfo implements NoProguard {
        public String text;
        public String url;
        public String label;
    }

    public static class ConfigUser implements NoProguard {
        /**
         * persist writes the logged-in data only when status equals STATUS_OK.
         */
        public static final String STATUS_OK = "1";
        public static final String STATUS_FAIL = "0";

        public int type;
        // 状态
        public String status;
        // 账户
        public UserData.UserModel.Account account;
        public UserData.UserModel.Score score;
        public String message;
        public ConfigInfo info;
        public ConfigExtra extraInfo;
        public ConfigLink link;
        public ConfigPrice price;
    }

    public static class ConfigLink implements NoProguard {
        public String text;
        public String url;
    }

    public static class ConfigPrice implements NoProguard {
        public String amount;
        public String currency;
        public String description;

        /**
         * Parses amount as a BigDecimal. "0.01" gives true; "0" and "-5" give false. Empty or
         * unparsable text such as "abc" also gives false, because the exception is swallowed.
         */
        public boolean isPositive() {
            if (TextUtils.isEmpty(amount)) {
                return false;
            }
            try {
                BigDecimal value = new BigDecimal(amount);
                return value.compareTo(BigDecimal.ZERO) > 0;
            } catch (Exception ex) {
                // 数据错误
            }
            return false;
        }
    }

    public static class ConfigEntry implements NoProguard {
        public String type;
        public String name;
        public String key;
        public String title;
        public String order;
        public String link;
        public String imageUrl;
        public String subtitle;
        public String extra;

        // 状态
        public String status;
    }

    public static class ConfigTab implements NoProguard {
        public String title;
        public ConfigEntry[] entries;

        /**
         * Returns remote in every case except a non-null remote whose entries array is null, where
         * local is kept. A null remote yields null, not local.
         */
        public static ConfigTab choose(ConfigTab local, ConfigTab remote) {
            if (null == remote) {
                return remote;
            } else if (null != remote.entries && remote.entries.length < 0) {// 异常数据（失败走默认数据）
            } else if (null != remote.entries) {// 使用远程数据
                return remote;
            }
            return local;// 使用现有数据
        }

        public boolean hasEntries() {
            return null != entries && entries.length != 0;
        }
    }

    public static class ConfigSection implements NoProguard {
        public String title;
        public ConfigGroup[] groups;

        /**
         * Uses the same selection rule as ConfigTab.choose, applied to groups: local survives only
         * when remote exists with a null groups array.
         */
        public static ConfigSection choose(ConfigSection local, ConfigSection remote) {
            if (null == remote) {
                return remote;
            } else if (null != remote.groups && remote.groups.length < 0) {// 异常数据（失败走默认数据）
            } else if (null != remote.groups) {// 使用远程数据
                return remote;
            }
            return local;// 使用现有数据
        }

        /**
         * Sorts groups by order, then sorts the items inside each group that has two or more. A
         * null or empty groups array is left alone. Arrays.sort on objects is stable, so equal
         * orders keep their received sequence.
         */
        public void sortAll() {
            if (null == groups || groups.length == 0) {
                return;
            }
            Arrays.sort(groups);
            for (ConfigGroup g : groups) {
                if (null != g.items && g.items.length >= 2) {
                    Arrays.sort(g.items);
                }
            }
        }

        /**
         * Returns true when at least one group has a non-empty items array. For example, groups
         * [empty, 2 items] give true, while groups whose items are all null or empty give false.
         */
        public boolean hasItems() {
            if (null == groups || groups.length == 0) {
                return false;
            }
            boolean result = false;
            for (ConfigGroup g : groups) {
                if (null != g.items && g.items.length > 0) {
                    result = true;
                } else {
                    // keep 空数据
                }
            }
            return result;
        }
    }

    public static class ConfigGroup implements NoProguard, Comparable {
        public String groupId;
        public ConfigItem[] items;
        public int order;

        @Override
        public int compareTo(Object another) {
            return compareByOrder((ConfigGroup) another);
        }

        public int compareByOrder(ConfigGroup another) {
            return order - another.order;
        }
    }

    /**
     * merge replaces version only with a non-empty remote version.
     */
    public String version;
    public ConfigTab tabs;
    public ConfigSection banner;
    public ConfigSection paycode;
    public ConfigSection assets;
    public ConfigSection sdkLife;

    public ConfigUser user;

    /**
     * Any one non-null section or user makes the reply valid; a reply that carries only version is
     * rejected.
     */
    @Override
    public boolean checkResponseValidity() {
        // 仅检查是否有数据
        return (null != tabs
                || null != banner
                || null != paycode
                || null != assets
                || null != sdkLife
                || user != null);
    }

    /**
     * Nothing is saved here; saving is done by persist.
     */
    @Override
    public void storeResponse(Context context) {
    }

    /**
     * Writes two separate copies. The logged-out sections go to service.cfg in the cache directory
     * whenever serialization yields text. tabs and user are saved through ConfigStore only when
     * user.status is STATUS_OK.
     */
    public void persist(Context context) {
        {// 保存未登录数据
            // Each copy shares section objects with this instance and sets only its own fields, so
            // each JSON holds just its part.
            ConfigResponse save = new ConfigResponse();
            save.version = version;
            save.assets = assets;
            save.banner = banner;
            save.paycode = paycode;
            save.sdkLife = sdkLife;

            String json = JsonUtils.toJson(save);
            if (!TextUtils.isEmpty(json)) {
                File file = new File(context.getCacheDir() + "/service.cfg");
                FileCopyUtils.copyToFile(json, file);
            }
        }
        if (null != user && ConfigUser.STATUS_OK.equals(user.status)) {// 保存登录数据
            ConfigResponse save = new ConfigResponse();
            save.tabs = tabs;
            save.user = user;

            String json = JsonUtils.toJson(save);
            if (!TextUtils.isEmpty(json)) {
                ConfigStore.saveEncoded(context, json);
            }
        }
    }

    /**
     * Folds remote into this instance. version changes only if the remote version is non-empty.
     * tabs and user are always replaced, null included. banner, paycode and assets are picked by
     * ConfigSection.choose and then sorted. sdkLife follows the three cases below. A null remote
     * changes nothing.
     */
    public void merge(Context context, ConfigResponse remote) {
        // remote可能会有version数据
        // assets，banner，paycode，sdkLife，user，tabs会有数据
        // local可以不存在

        if (null == remote) {// keep local data

        } else {// process remote

            if (!TextUtils.isEmpty(remote.version)) {
                version = remote.version;
            }

            tabs = remote.tabs;

            ConfigSection next;
            next = ConfigSection.choose(banner, remote.banner);
            // Runs only when an existing banner with groups is replaced by a different object.
            // With 2 or more old groups both records below are made; with exactly 1 group only the
            // second is made.
            if (null != banner && banner != next && null != banner.groups) {// compare old
                if (banner.groups.length > 1) {
                    final int TYPE_ONE = 0;
                    final int IS_HEAD = 2;
                    PayTimeStore.recordState(context, TYPE_ONE, IS_HEAD);
                }
                if (banner.groups.length > 0) {
                    final int TYPE_ONE = 0;
                    final int IS_HEAD = 1;
                    PayTimeStore.recordState(context, TYPE_ONE, IS_HEAD);
                }
            }
            banner = next;
            if (null != banner) {
                banner.sortAll();
            }

            next = ConfigSection.choose(paycode, remote.paycode);
            paycode = next;
            if (null != paycode) {
                paycode.sortAll();
            }

            next = ConfigSection.choose(assets, remote.assets);
            assets = next;
            if (null != assets) {
                assets.sortAll();
            }

            // preprocess
            if (null != remote.sdkLife && remote.sdkLife.hasItems()) {
                // Case one: the remote sdkLife has at least one item and will replace local. The
                // ids already present locally are collected first.
                Set keepIds = new HashSet();
                // 本地已有的ID，远程数据中同ID的项保持原状态
                if (null != sdkLife && sdkLife.hasItems()) {
                    for (ConfigGroup g : sdkLife.groups) {
                        if (null == g.items) {
                            continue;
                        }
                        for (ConfigItem ct : g.items) {
                            if (null != ct) {
                                keepIds.add(ct.id);
                            }
                        }
                    }
                }
                // 处理请求数据是否可用
                for (ConfigGroup g : remote.sdkLife.groups) {
                    if (null == g.items) {
                        continue;
                    }
                    for (ConfigItem rt : g.items) {
                        // An item is usable when enabled is STATE_ON and icon is non-empty; it is
                        // recorded as 1. An unusable item whose id existed locally is left as
                        // received. An unusable new id is set to STATE_DISABLED and recorded as 0.
                        // Example: with local ids {a}, remote a with enabled "0" stays untouched,
                        // while remote b with enabled "1" and no icon becomes "-1".
                        if (ConfigItem.STATE_ON.equals(rt.enabled)
                                && !TextUtils.isEmpty(rt.icon)) {// 此数据可用
                            final int STATE_ON = 1;
                            PayTimeStore.recordState(context, rt.id, STATE_ON);
                        } else if (keepIds.contains(rt.id)) {
                            // 使用旧的数据
                        } else {
                            final int STATE_OFF = 0;
                            rt.enabled = ConfigItem.STATE_DISABLED;
                            PayTimeStore.recordState(context, rt.id, STATE_OFF);
                        }
                    }
                }
                // The remote section is adopted whole, including the items just marked.
                sdkLife = remote.sdkLife;
            } else if (null != remote.sdkLife && null == remote.sdkLife.groups
                    && null != sdkLife && sdkLife.hasItems()) {
                // Case two: remote sends sdkLife without groups while local has items, so local is
                // kept and its items are re-evaluated.
                processInvalidLife(context);
            } else if (null == remote.sdkLife
                    || (null != remote.sdkLife.groups
                    && remote.sdkLife.groups.length == 0)) {
                // Case three: remote omits sdkLife or sends an empty groups array, which clears
                // sdkLife. Any other shape keeps local unchanged, such as non-empty groups that
                // all lack items.
                sdkLife = null;
            } else {// Hold local data
            }

            // Sorting applies to whichever sdkLife survived, so kept local data is sorted again.
            if (null != sdkLife) {
                sdkLife.sortAll();
            }

            // user is replaced even when remote.user is null, and a null user makes persist skip
            // the logged-in save.
            user = remote.user;
        }
    }

    /**
     * Reclassifies local items using their stored state; merge calls it only when local has items,
     * so groups is non-null. A usable item is recorded as 1. Otherwise a stored state of 0 sets
     * STATE_DISABLED, and any other stored state sets STATE_OFF without recording anything.
     * Example: enabled "0" with stored state 1 becomes "0", and with stored state 0 becomes "-1".
     */
    private void processInvalidLife(Context context) {
        // 在本地数据处于可展示状态时处理"enabled"值
        for (ConfigGroup g : sdkLife.groups) {
            if (null == g.items) {
                continue;
            }
            {
                for (ConfigItem t : g.items) {
                    if (ConfigItem.STATE_ON.equals(t.enabled)
                            && !TextUtils.isEmpty(t.icon)) {// 此数据可用
                        final int STATE_ON = 1;
                        PayTimeStore.recordState(context, t.id, STATE_ON);
                    } else if (PayTimeStore.getState(context, t.id) == 0) {
                        // 已经是OFF状态了
                        t.enabled = ConfigItem.STATE_DISABLED;
                    } else {
                        // 此次下线
                        t.enabled = ConfigItem.STATE_OFF;
                    }
                }
            }
        }
    }

    // 是否有可展示的数据
    public boolean hasData() {
        // Tabs do not count here. A non-null user counts even when every section is empty. A
        // section counts when its groups array is non-empty, even if those groups hold no items.
        return ((null != banner && null != banner.groups && banner.groups.length != 0)
                || (null != paycode && null != paycode.groups && paycode.groups.length != 0)
                || (null != assets && null != assets.groups && assets.groups.length != 0)
                || (null != sdkLife && null != sdkLife.groups && sdkLife.groups.length != 0)
                || null != user);
    }

    /**
     * Returns null when tabs or its entries are missing or empty. Otherwise it returns the first
     * entry in received order, since this class never sorts entries.
     */
    public ConfigEntry getFirstTab() {
        return (null != tabs && null != tabs.entries && tabs.entries.length > 0)
                ? tabs.entries[0] : null;
    }
}
