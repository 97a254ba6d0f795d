/*
 * Search screen that joins a locally stored keyword history with a hot-keyword list fetched from
 * the server, both shown as tappable tags in FluidLayouts. History lives in historyListData and is
 * saved as a Gson JSON array under the preference key historySearchData. addHistoryData reloads it
 * in initData and on every onResume. Submitting from the keyboard, the search button or a hot tag
 * adds the keyword to history if it is new, saves the whole list, then opens SearchResultActivity
 * with the keyword as the title extra. History tags only open that screen, and the clear button
 * empties and saves the list.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.SearchBean;
import com.galredor.jx.util.PreferenceUtils;
import com.galredor.jx.view.FluidLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSearchActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout goods_search_back;
    private EditText goods_search_input;
    private TextView goods_search_search;
    private FluidLayout goods_search_history;
    private FluidLayout goods_search_hot;
    private LinearLayout goods_search_clear;
    /**
     * In-memory history in insertion order. Each add first skips a keyword already present.
     */
    private List<SearchBean> historyListData = new ArrayList<>();
    private List<SearchBean> hotListData = new ArrayList<>();
    /**
     * Keyword from the keyWord extra. It only prefills the input and does not start a search by
     * itself.
     */
    private String getKeyWord="";

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_goods_search;
    }

    @Override
    protected void initView() {
        goods_search_back = (LinearLayout) findView(R.id.goods_search_back);
        goods_search_input = (EditText) findView(R.id.goods_search_input);
        goods_search_search = (TextView) findView(R.id.goods_search_search);
        goods_search_history = (FluidLayout) findView(R.id.goods_search_history);
        goods_search_hot = (FluidLayout) findView(R.id.goods_search_hot);
        goods_search_clear = (LinearLayout) findView(R.id.goods_search_clear);
    }

    @Override
    protected void initData() {
        if(!TextUtils.isEmpty(getIntent().getStringExtra("keyWord"))){
            getKeyWord = getIntent().getStringExtra("keyWord");
            goods_search_input.setText(getKeyWord);
        }

        // History is drawn from preferences first. Hot tags appear only when the hot-keyword
        // request's callback runs.
        addHistoryData();

        requestHotData();
    }

    @Override
    protected void setListener() {
        goods_search_back.setOnClickListener(this);
        goods_search_search.setOnClickListener(this);
        goods_search_clear.setOnClickListener(this);
        goods_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The handler returns false either way, so the default editor handling still
                // runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Same submit sequence as the search button in onClick. An empty field only
                    // shows a toast. Otherwise the keyword is appended if no equal one exists, the
                    // full list is saved as JSON, and the results screen opens. For example, with
                    // history [shoes], typing shoes saves [shoes] unchanged, while typing bag
                    // saves [shoes, bag].
                    if (TextUtils.isEmpty(goods_search_input.getText())) {
                        ToastUtil.show("请输入搜索关键字");
                    } else {
                        SearchBean bean = new SearchBean();
                        bean.setKeyword(goods_search_input.getText().toString());
                        boolean isAdd = true;
                        if (historyListData.size() > 0) {
                            for (SearchBean innerBean : historyListData) {
                                if (TextUtils.equals(innerBean.getKeyword(), bean.getKeyword())) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }
                        if (isAdd && !TextUtils.isEmpty(bean.getKeyword())) {
                            historyListData.add(bean);
                        }
                        // Saved even when the keyword was already present, so the stored JSON
                        // matches the in-memory list at this point.
                        PreferenceUtils.setPrefString(GoodsSearchActivity.this, "historySearchData", new Gson().toJson(historyListData));
                        Log.i("data===", "saveData: " + historyListData);
                        Intent intent = new Intent(GoodsSearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("title", goods_search_input.getText().toString());
                        startActivity(intent);
                    }

                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // finish() does not return early, so the checks below still run. The clicked view can
        // match only one of these distinct fields.
        if (view == goods_search_back) {
            finish();
        }
        if (view == goods_search_search) {
            if (TextUtils.isEmpty(goods_search_input.getText())) {
                ToastUtil.show("请输入搜索关键字");
            } else {
                SearchBean bean = new SearchBean();
                bean.setKeyword(goods_search_input.getText().toString());
                boolean isAdd = true;
                if (historyListData.size() > 0) {
                    for (SearchBean innerBean : historyListData) {
                        if (TextUtils.equals(innerBean.getKeyword(), bean.getKeyword())) {
                            isAdd = false;
                            break;
                        }
                    }
                }
                if (isAdd && !TextUtils.isEmpty(bean.getKeyword())) {
                    historyListData.add(bean);
                }
                PreferenceUtils.setPrefString(GoodsSearchActivity.this, "historySearchData", new Gson().toJson(historyListData));
                Log.i("data===", "saveData: " + historyListData);
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("title", goods_search_input.getText().toString());
                startActivity(intent);
            }

        }

        if (view == goods_search_clear) {
            // Clearing saves an empty JSON array rather than removing the key. addHistoryData then
            // parses that array to an empty list, and getHistoryTag removes every history tag.
            historyListData.clear();
            PreferenceUtils.setPrefString(GoodsSearchActivity.this, "historySearchData", new Gson().toJson(historyListData));
            addHistoryData();
        }
    }

    private void addHistoryData() {
        String collectContact = PreferenceUtils.getPrefString(this, "historySearchData", "");
        // An empty or missing preference skips the update entirely, so the in-memory list and the
        // history tags stay as they were.
        if (!TextUtils.isEmpty(collectContact)) {
            List<SearchBean> dataList = new Gson().fromJson(collectContact, new TypeToken<List<SearchBean>>() {
            }.getType());
            // Replaces rather than appends, so repeated calls from onResume do not duplicate
            // entries.
            historyListData.clear();
            historyListData.addAll(dataList);
            getHistoryTag(historyListData);
        }
    }

    /**
     * 请求商品热搜数据
     */
    public void requestHotData() {
        Map<String, String> map = new HashMap<>();
        // Sends an empty parameter map. On errcode 200, result.data is cast to a raw List, copied
        // into hotListData, and the tags are rebuilt. Otherwise the server message is shown as a
        // toast and the previous hot tags remain.
        HttpRequest.getSingle().post("api/shop/goodsHotSearch", map, SearchBean.class, new HttpCallBackListener<SearchBean>() {
            @Override
            public void onBack(HttpResult<SearchBean> result) {
                if (200 == result.errcode) {
                    hotListData.clear();
                    hotListData.addAll((List) result.data);
                    getHotTag(hotListData);
                } else {
                    ToastUtil.show(result.msg);
                }
            }
        });
    }

    /**
     * Rebuilds every hot tag from the list. Each tag is a pink TextView whose click handler
     * captures its index. On click it adds the keyword to history by the same duplicate rule as a
     * typed search, saves, and opens the results screen. The list passed in is hotListData itself,
     * so a click reads that list as it stands at click time.
     */
    private void getHotTag(final List<SearchBean> list) {
        goods_search_hot.removeAllViews();
        goods_search_hot.setGravity(Gravity.TOP);
        for (int i = 0; i < list.size(); i++) {
            TextView view = new TextView(this);
            view.setText(list.get(i).getKeyword().toString());
            // setTextSize(float) is in sp, while the padding, minimum size and margins below are
            // raw pixels.
            view.setTextSize(13);
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setBackgroundResource(R.drawable.rectangle_pink_bg);
            view.setPadding(5, 5, 5, 5);
            view.setGravity(Gravity.CENTER);
            view.setMinWidth(60);
            view.setMinHeight(45);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchBean bean = new SearchBean();
                    bean.setKeyword(list.get(position).getKeyword().toString());
                    boolean isAdd = true;
                    if (historyListData.size() > 0) {
                        for (SearchBean innerBean : historyListData) {
                            if (TextUtils.equals(innerBean.getKeyword(), bean.getKeyword())) {
                                isAdd = false;
                                break;
                            }
                        }
                    }
                    if (isAdd && !TextUtils.isEmpty(bean.getKeyword())) {
                        historyListData.add(bean);
                    }
                    PreferenceUtils.setPrefString(GoodsSearchActivity.this, "historySearchData", new Gson().toJson(historyListData));

                    Intent intent = new Intent(GoodsSearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("title", list.get(position).getKeyword().toString());
                    startActivity(intent);
                }
            });
            FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            // Right and bottom margins of 10 pixels space tags apart as the layout flows them into
            // rows.
            layoutParams.setMargins(0, 0, 10, 10);
            goods_search_hot.addView(view, layoutParams);
        }
    }

    /**
     * Builds history tags that look the same as hot tags. A click only opens SearchResultActivity,
     * without rewriting history, since the keyword is already stored.
     */
    private void getHistoryTag(final List<SearchBean> list) {
        goods_search_history.removeAllViews();
        goods_search_history.setGravity(Gravity.TOP);
        for (int i = 0; i < list.size(); i++) {
            TextView view = new TextView(this);
            view.setText(list.get(i).getKeyword().toString());
            view.setTextSize(13);
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setBackgroundResource(R.drawable.rectangle_pink_bg);
            view.setPadding(5, 5, 5, 5);
            view.setGravity(Gravity.CENTER);
            view.setMinWidth(60);
            view.setMinHeight(45);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GoodsSearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("title", list.get(position).getKeyword().toString());
                    startActivity(intent);
                }
            });
            FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 10);
            goods_search_history.addView(view, layoutParams);
        }
    }

    @Override
    protected void onResume() {
        // Re-reads the stored list each time the screen returns to the front, so the history tags
        // match whatever the preference holds now.
        super.onResume();
        addHistoryData();
    }
}
