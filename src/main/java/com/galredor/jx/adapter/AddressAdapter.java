/*
 * Lists the user's saved addresses, one row per Address showing its full text and a radio that
 * marks the default. Each row handles three actions: a tap opens the address in AddAddrActivity, a
 * long press asks for confirmation and then deletes it on the server, and a radio tap makes it the
 * default. radioList maps each row position to the RadioButton that currently shows it, so a new
 * default can uncheck the old default's radio directly. The pos and defPos fields are shared
 * between getView's listeners and the two request methods, which read them at the moment they run.
 */
package com.galredor.jx.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bralevo.lib.BaseAdapter;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.AddAddrActivity;
import com.galredor.jx.data.bean.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 用户地址管理界面Adapter
 */
public class AddressAdapter extends BaseAdapter<Address> {

    /* 删除地址确认Dialog */
    private AlertDialog dialog;
    /* 长按选中地址的索引 */
    private int pos;

    /* RadioButton集合，默认全部没有选中*/
    private List<RadioButton> radioList = new ArrayList<>();
    /* 默认地址索引 */
    private int defPos;

    /**
     * The delete dialog is built once here and reused for every long press; its buttons call back
     * into this adapter.
     */
    public AddressAdapter(Context context) {
        super(context);
        createDialog();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_address, parent, false);
        }
        final TextView tv = BaseAdapter.ViewHolder.getViewID(convertView, R.id.adapter_address_tv);
        Address address = list.get(position);
        // The four address parts are joined with no separators between them.
        tv.setText(address.getProvince() + address.getCity() + address.getArea() + address.getDetail());
        final RadioButton rb = BaseAdapter.ViewHolder.getViewID(convertView, R.id.adapter_address_cb);
        // One entry a row, the radio that shows it now; a recycled radio leaves the row it showed.
        if (radioList.contains(rb)) radioList.set(radioList.indexOf(rb), null);
        while (radioList.size() <= position) radioList.add(null);
        // After the padding, index position always exists; for example, a first bind of position 3
        // leaves entries 0 to 2 null until those rows are bound.
        radioList.set(position, rb);
        // Only the string "1" marks a default; any other value, including null, unchecks the
        // radio. If several rows carry "1", defPos ends up as the last of them bound.
        if("1".equals(address.getIs_default())) {
            defPos = position;
            rb.setChecked(true);
        } else rb.setChecked(false);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Address is passed as a Serializable under "address", and the editor is
                // started for a result.
                Address address = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", address);
                App.skipForResult(mContext, AddAddrActivity.class, bundle);
            }
        });
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Stores the row for deleteAddress; another long press before confirming
                // overwrites it.
                pos = position;
                if(dialog == null) createDialog();
                dialog.show();
                return true;
            }
        });
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current default does nothing and sends no request.
                if(defPos != position) {
                    // the old default's row may be scrolled away, with no radio showing it
                    if (radioList.get(defPos) != null) radioList.get(defPos).setChecked(false);
                    defPos = position;
                    // The radios change right away, but the Address objects are only updated once
                    // the server answers with 200.
                    rb.setChecked(true);
                    setDefaultAddress();
                }
            }
        });
        return convertView;
    }

    /**
     * Inflates the confirm layout without a parent and wires its two buttons; both dismiss the
     * dialog first, and only the confirm button sends the delete.
     */
    private void createDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        view.findViewById(R.id.dialog_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_delete_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteAddress();
            }
        });
        dialog = builder.create();
    }

    private void deleteAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        // Uses pos from the long press that opened the dialog; the answer removes that address.
        final Address target = list.get(pos);
        params.put("aid", target.getId());
        HttpRequest.getSingle().post("api/user/delAddress", params, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
                ToastUtil.show(httpResult.msg);
                if(200 == httpResult.errcode) {
                    // Passes the object captured before the request rather than pos, so a later
                    // long press that changed pos does not change which address is removed.
                    remove(target);
                }
            }
        });
    }

    private void setDefaultAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        // The chosen Address is captured now, so the answer marks that object even if defPos
        // changes before it arrives.
        final Address chosen = list.get(defPos);
        params.put("aid", chosen.getId());
        HttpRequest.getSingle().post("api/user/setDefaultAddress", params, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
                ToastUtil.show(httpResult.msg);
                if(200 == httpResult.errcode) {
                    // On success exactly one object, the chosen one, gets "1" and every other gets
                    // "0", so later rebinds check only its radio; this loop does not redraw the
                    // rows itself.
                    for (Address address : list) {
                        address.setIs_default(address == chosen ? "1" : "0");
                    }
                }
            }
        });
    }
}
