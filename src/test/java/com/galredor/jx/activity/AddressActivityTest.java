package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.OrderApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressActivityTest extends ServerTest {

    /**
     * Same order as the values passed to save; a null value leaves that field as it is.
     */
    private static final int[] FIELDS = {R.id.add_addr_et_name, R.id.add_addr_et_tel, R.id.add_addr_et_province,
            R.id.add_addr_et_city, R.id.add_addr_et_area, R.id.add_addr_et_detail};

    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
    }

    private JSONArray stored() {
        return OrderApi.of(server).addressesOf("1");
    }

    private TextView row(ListView list, int i) {
        // getChildAt counts only rows on screen, so i is a list position only while the list is
        // unscrolled.
        return list.getChildAt(i).findViewById(R.id.adapter_address_tv);
    }

    /** Fills the add/edit screen started for a result, saves, and hands its result back to the list. */
    private void save(AddressActivity list, String[] values, String toast) {
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the form with 10086 and the form finishes with 12306; both are checked
        // so a change on either side shows up here.
        assertEquals(10086, started.requestCode);
        AddAddrActivity add = Robolectric.buildActivity(AddAddrActivity.class, started.intent).setup().get();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                ((EditText) add.findViewById(FIELDS[i])).setText(values[i]);
            }
        }
        add.findViewById(R.id.add_addr_btn).performClick();
        awaitToast(toast);
        assertTrue(add.isFinishing());
        assertEquals(12306, shadowOf(add).getResultCode());
        // Robolectric does not deliver the result itself, so it is handed to the list, which then
        // shows the change.
        shadowOf(list).receiveResult(started.intent, 12306, null);
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        AddressActivity activity = Robolectric.setupActivity(AddressActivity.class);
        ListView list = activity.findViewById(R.id.address_listView);
        // User 1 starts with two addresses on the server.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("地址管理", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());

        activity.findViewById(R.id.address_btn).performClick();
        save(activity, new String[]{"王磊", "13600136000", "浙江省", "杭州市", "西湖区", "文三路90号"}, "添加成功");
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("浙江省杭州市西湖区文三路90号", row(list, 2).getText().toString());

        row(list, 2).performClick();
        // Null entries keep the prefilled values, so only the detail changes and the name stays as
        // checked below.
        save(activity, new String[]{null, null, null, null, null, "文三路100号"}, "修改成功");
        idleUntil(() -> "浙江省杭州市西湖区文三路100号".equals(row(list, 2).getText().toString()));
        assertEquals("王磊", stored().getJSONObject(2).getString("name"));

        RadioButton second = list.getChildAt(1).findViewById(R.id.adapter_address_cb);
        second.performClick();
        awaitToast("设置成功");
        assertTrue(second.isChecked());
        // Picking a new default clears the old one, so only one row holds "1".
        assertEquals("0", stored().getJSONObject(0).getString("is_default"));
        assertEquals("1", stored().getJSONObject(1).getString("is_default"));

        row(list, 2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_sure).performClick();
        awaitToast("删除成功");
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, stored().size());
        // After row 2 is deleted, row 1 is the second address the user started with.
        assertEquals("广东省广州市天河区体育西路3号", row(list, 1).getText().toString());
        // the redrawn rows keep the new default
        assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.adapter_address_cb)).isChecked());
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.adapter_address_cb)).isChecked());
    }

    @Test
    public void aDefaultPickedFarDownTheListStaysTheOnlyOne() {
        // 14 added plus the 2 the user starts with makes 16, more than fit on screen, so the
        // picked row is reached by scrolling.
        addAddresses("1", 14);
        AddressActivity activity = Robolectric.setupActivity(AddressActivity.class);
        ListView list = activity.findViewById(R.id.address_listView);
        idleUntil(() -> list.getAdapter().getCount() == 16);
        list.setSelection(15);
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        // Detail 13 is the 14th address added, at position 15.
        assertEquals("浙江省杭州市西湖区文三路13号", ((TextView) last.findViewById(R.id.adapter_address_tv)).getText().toString());
        last.findViewById(R.id.adapter_address_cb).performClick();
        awaitToast("设置成功");
        assertEquals("1", stored().getJSONObject(15).getString("is_default"));
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first row, redrawn after scrolling, must not show a checked state left from before.
        assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.adapter_address_cb)).isChecked());
    }

    @Test
    public void editShowsTheAddressAndAMissingFieldSendsNothing() {
        AddressActivity activity = Robolectric.setupActivity(AddressActivity.class);
        ListView list = activity.findViewById(R.id.address_listView);
        idleUntil(() -> list.getChildCount() == 2);
        row(list, 0).performClick();
        AddAddrActivity edit = Robolectric.buildActivity(AddAddrActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("修改地址", ((TextView) edit.findViewById(R.id.base_title)).getText().toString());
        assertEquals("科技园路18号", ((EditText) edit.findViewById(R.id.add_addr_et_detail)).getText().toString());

        ((EditText) edit.findViewById(R.id.add_addr_et_city)).setText(" ");
        edit.findViewById(R.id.add_addr_btn).performClick();
        // The check happens on the screen, so the toast is already there; the idle then shows
        // nothing reached the server.
        assertEquals("请输入城市", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深圳市", stored().getJSONObject(0).getString("city"));
        assertFalse(edit.isFinishing());

        // the server's refusal is shown and the screen stays
        ((EditText) edit.findViewById(R.id.add_addr_et_city)).setText("深圳市");
        ((EditText) edit.findViewById(R.id.add_addr_et_tel)).setText("12345");
        edit.findViewById(R.id.add_addr_btn).performClick();
        awaitToast("手机号码格式不正确");
        assertFalse(edit.isFinishing());
        // The stored number is unchanged after the refusal.
        assertEquals("13800138000", stored().getJSONObject(0).getString("tel"));

        // the current default's radio sends nothing either
        ShadowToast.reset();
        ((RadioButton) list.getChildAt(0).findViewById(R.id.adapter_address_cb)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is already the default, so clicking it sends no request and shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
