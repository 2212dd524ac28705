/*
 * Shows the balance log as a list with time, title and amount columns. onCreate attaches the empty
 * hint to the list, shows progress dialog -1 and runs an account-list bean for page 0, with this
 * page as its callback. handleResponse closes that dialog, builds one row map per log item and
 * binds the rows through a SimpleAdapter. Every bean is created under BEAN_TAG, so onDestroy can
 * remove them together.
 */
package com.baidu.balance;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.wallet.balance.beans.AccountListBean;
import com.baidu.wallet.balance.beans.BeanFactory;
import com.baidu.wallet.balance.response.BalanceLogResponse;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额记录页面：第一页记录的时间、标题和金额，没有记录时显示提示
 */
public class BalanceHistoryActivity extends PluginBeanActivity {
    private static final String BEAN_TAG = "BalanceHistoryActivity";
    /**
     * These are the row map keys. Their order must match the view id array in handleResponse,
     * because SimpleAdapter puts from[i] into to[i].
     */
    private static final String[] COLUMNS = {"time", "title", "amount"};

    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_balance_history"));
        initHomeActionBar("wallet_balance_history_title");
        listView = (ListView) findViewById(ResUtils.id(mAct, "wallet_history_list"));
        // When the adapter has no rows, the list shows this hint instead.
        listView.setEmptyView(findViewById(ResUtils.id(mAct, "wallet_history_empty")));

        // The same id -1 is dismissed in handleResponse when the log reply arrives.
        GlobalUtils.safeShowDialog(mAct, -1, "");
        AccountListBean bean = (AccountListBean) BeanFactory.getInstance().createBean(mAct,
                BeanFactory.BEAN_ACCOUNT_LIST, BEAN_TAG);
        // Only page 0 is requested; this page loads no further pages.
        bean.setPage(0);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    @Override
    public void handleResponse(int beanId, Object response, String message) {
        if (beanId == BeanFactory.BEAN_ACCOUNT_LIST) {
            GlobalUtils.safeDismissDialog(mAct, -1);
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            // Null items are skipped, so there can be fewer rows than entries.
            for (BalanceLogResponse.LogItem item : ((BalanceLogResponse) response).entries) {
                if (item != null) {
                    Map<String, String> row = new HashMap<String, String>();
                    row.put(COLUMNS[0], item.displayTime);
                    row.put(COLUMNS[1], item.title);
                    row.put(COLUMNS[2], item.amount);
                    rows.add(row);
                }
            }
            listView.setAdapter(new SimpleAdapter(mAct, rows,
                    ResUtils.layout(mAct, "wallet_balance_history_item"), COLUMNS,
                    new int[] {ResUtils.id(mAct, "wallet_history_time"),
                            ResUtils.id(mAct, "wallet_history_title"),
                            ResUtils.id(mAct, "wallet_history_amount")}));
        }
    }

    @Override
    public void onDestroy() {
        // Removes the beans created under BEAN_TAG before the activity is torn down.
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        super.onDestroy();
    }
}
