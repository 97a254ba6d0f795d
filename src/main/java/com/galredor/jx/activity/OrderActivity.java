/*
 * Shows order details under four hand-built tabs that swap fragments in one FrameLayout. setView,
 * called from initView, commits AllOrderFragment as the first page. Each title click calls
 * setTabAndFragment with a number from 1 to 4, which colors the chosen title, shows only its
 * underline and replaces the container with a new fragment for that tab. Every switch builds a new
 * fragment and a new transaction, so tab content is created again rather than kept. The back arrow
 * finishes the activity through the same click handler.
 */
package com.galredor.jx.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.galredor.jx.R;
import com.galredor.jx.activity.fragment.AllOrderFragment;
import com.galredor.jx.activity.fragment.LapseOrderFragment;
import com.galredor.jx.activity.fragment.OrderThreeFragment;
import com.galredor.jx.activity.fragment.OrderTwoFragment;

public class OrderActivity extends BaseActivity implements View.OnClickListener {


    private ImageView left_button;
    private TextView base_title;
    private TextView title_one;
    private TextView title_two;
    private TextView title_three;
    private TextView title_four;
    private View line_one;
    private View line_two;
    private View line_three;
    private View line_four;
    /**
     * Container that each tab's fragment replaces; every transaction targets
     * R.id.order_frameLayout.
     */
    private FrameLayout order_frameLayout;

    private FragmentManager fragmentManager;
    /**
     * Reassigned for each switch, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        left_button = (ImageView) findView(R.id.left_button);
        base_title = (TextView) findView(R.id.base_title);
        title_one = (TextView) findView(R.id.order_title_one);
        title_two = (TextView) findView(R.id.order_title_two);
        title_three = (TextView) findView(R.id.order_title_three);
        title_four = (TextView) findView(R.id.order_title_four);
        line_one = findView(R.id.order_line_one);
        line_two = findView(R.id.order_line_two);
        line_three = findView(R.id.order_line_three);
        line_four = findView(R.id.order_line_four);
        order_frameLayout = (FrameLayout) findView(R.id.order_frameLayout);

        setView();

    }

    private void setView() {
        left_button.setVisibility(View.VISIBLE);
        base_title.setText("订单明细");

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // The first fragment is shown here without calling setTabAndFragment, so the title colors
        // and underlines stay as the layout defines them until a title is clicked.
        transaction.replace(R.id.order_frameLayout, new AllOrderFragment()).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

        left_button.setOnClickListener(this);
        title_one.setOnClickListener(this);
        title_two.setOnClickListener(this);
        title_three.setOnClickListener(this);
        title_four.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Title ids map to tab numbers 1 to 4; clicks on any other registered view except the back
        // arrow have no effect.
        switch (view.getId()) {

            case R.id.left_button:
                finish();
                break;
            case R.id.order_title_one:
                setTabAndFragment(1);
                break;
            case R.id.order_title_two:
                setTabAndFragment(2);
                break;
            case R.id.order_title_three:
                setTabAndFragment(3);
                break;
            case R.id.order_title_four:
                setTabAndFragment(4);
        }
    }

    /**
     * i selects the tab: 1 gives AllOrderFragment, 2 OrderTwoFragment, 3 OrderThreeFragment and 4
     * LapseOrderFragment; any other value begins a transaction but commits nothing and changes no
     * styling.
     */
    private void setTabAndFragment(int i) {

        transaction = fragmentManager.beginTransaction();

        if (i == 1) {
            // The selected title uses rgb(240, 67, 24) and a VISIBLE underline; the other three
            // turn black with INVISIBLE underlines, which keep their space so the row does not
            // shift.
            title_one.setTextColor(Color.rgb(240, 67, 24));
            line_one.setVisibility(View.VISIBLE);
            title_two.setTextColor(Color.rgb(0, 0, 0));
            line_two.setVisibility(View.INVISIBLE);
            title_three.setTextColor(Color.rgb(0, 0, 0));
            line_three.setVisibility(View.INVISIBLE);
            title_four.setTextColor(Color.rgb(0, 0, 0));
            line_four.setVisibility(View.INVISIBLE);
            // replace removes whatever fragment is in the container and adds the new one; nothing
            // goes on the back stack, so Back leaves the activity instead of returning to the
            // previous tab.
            transaction.replace(R.id.order_frameLayout, new AllOrderFragment()).commit();
        } else if (i == 2) {
            title_one.setTextColor(Color.rgb(0, 0, 0));
            line_one.setVisibility(View.INVISIBLE);
            title_two.setTextColor(Color.rgb(240, 67, 24));
            line_two.setVisibility(View.VISIBLE);
            title_three.setTextColor(Color.rgb(0, 0, 0));
            line_three.setVisibility(View.INVISIBLE);
            title_four.setTextColor(Color.rgb(0, 0, 0));
            line_four.setVisibility(View.INVISIBLE);
            transaction.replace(R.id.order_frameLayout, new OrderTwoFragment()).commit();
        } else if (i == 3) {
            title_one.setTextColor(Color.rgb(0, 0, 0));
            line_one.setVisibility(View.INVISIBLE);
            title_two.setTextColor(Color.rgb(0, 0, 0));
            line_two.setVisibility(View.INVISIBLE);
            title_three.setTextColor(Color.rgb(240, 67, 24));
            line_three.setVisibility(View.VISIBLE);
            title_four.setTextColor(Color.rgb(0, 0, 0));
            line_four.setVisibility(View.INVISIBLE);
            transaction.replace(R.id.order_frameLayout, new OrderThreeFragment()).commit();
        } else if (i == 4) {
            title_one.setTextColor(Color.rgb(0, 0, 0));
            line_one.setVisibility(View.INVISIBLE);
            title_two.setTextColor(Color.rgb(0, 0, 0));
            line_two.setVisibility(View.INVISIBLE);
            title_three.setTextColor(Color.rgb(0, 0, 0));
            line_three.setVisibility(View.INVISIBLE);
            title_four.setTextColor(Color.rgb(240, 67, 24));
            line_four.setVisibility(View.VISIBLE);
            transaction.replace(R.id.order_frameLayout, new LapseOrderFragment()).commit();
        }

    }

}
