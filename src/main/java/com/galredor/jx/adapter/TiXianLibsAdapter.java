/*
 * Lists the user's saved withdrawal accounts. An account whose type is "alipay" shows the Alipay
 * icon and labels; any other type is shown as a bank card with its bank name. Both kinds show
 * getUsername as the account number and getNickname as the holder. Tapping modify opens a
 * confirmation dialog, and confirming starts AddCardActivity with a title and a type extra. Views
 * are cached in a holder stored as the row's tag.
 */
package com.galredor.jx.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.jx.R;
import com.galredor.jx.activity.AddCardActivity;
import com.galredor.jx.data.bean.TiXianLibsBean;

import java.util.ArrayList;
import java.util.List;

public class TiXianLibsAdapter extends BaseAdapter {

    private Context context;
    private List<TiXianLibsBean> mList = new ArrayList<>();

    /**
     * The list comes first and the context second, unlike the other adapters here; the caller's
     * list reference is kept, not copied.
     */
    public TiXianLibsAdapter(List<TiXianLibsBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Filled once per inflated row and reused through the row's tag, so findViewById runs only on
     * inflation.
     */
    class TiXianViewHolder {

        TextView text_1;
        TextView text_name;
        TextView text_kahao;
        TextView text_num;
        TextView username;
        TextView text_modify;
        ImageView image_tixian;

    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        TiXianViewHolder holder;
        if (itemView == null) {
            holder = new TiXianViewHolder();
            // No parent is passed, so the row's root layout params from the XML are not applied.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tixian_libs, null);
            holder.text_1 = (TextView) itemView.findViewById(R.id.text_1);
            holder.text_name = (TextView) itemView.findViewById(R.id.text_name);
            holder.text_kahao = (TextView) itemView.findViewById(R.id.text_kahao);
            holder.text_num = (TextView) itemView.findViewById(R.id.text_num);
            holder.username = (TextView) itemView.findViewById(R.id.username);
            holder.image_tixian = (ImageView) itemView.findViewById(R.id.image_tixian);
            holder.text_modify = (TextView) itemView.findViewById(R.id.text_modify);
            itemView.setTag(holder);
        } else {
            holder = (TiXianViewHolder) itemView.getTag();
        }
        final TiXianLibsBean tiXianBean = mList.get(position);

        // Only the exact string "alipay" takes this branch; every other type, such as "bank", is
        // shown with the bank layout.
        if (tiXianBean.getType().equals("alipay")){
            holder.image_tixian.setImageResource(R.mipmap.applay);
            holder.text_1.setText("账户类型:");
            holder.text_name.setText("支付宝");
            holder.text_kahao.setText("账号:");
            // getUsername supplies the account number in both branches, and getNickname supplies
            // the holder name.
            holder.text_num.setText(tiXianBean.getUsername());
            holder.username.setText(tiXianBean.getNickname());
        }else {

            holder.image_tixian.setImageResource(R.mipmap.yinlian);
            holder.text_1.setText("开户行:");
            holder.text_name.setText(tiXianBean.getBank());
            holder.text_kahao.setText("卡号:");
            holder.text_num.setText(tiXianBean.getUsername());
            holder.username.setText(tiXianBean.getNickname());
        }

        // A new listener is attached on every bind, capturing this row's final bean, so a recycled
        // row's modify button acts on the account it now shows.
        holder.text_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The constructor's context is used both to build the dialog and to start the
                // activity, so it must be one that can show a dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("确定要修改提现方式吗?");

                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling only closes the dialog and changes nothing.
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // AddCardActivity gets a title and a type extra that say which kind of
                        // account is being edited.
                        Intent intent = new Intent(context, AddCardActivity.class);

                        // The type is tested again so any non-alipay account is sent as "bank",
                        // matching the bank layout chosen above.
                        if (tiXianBean.getType().equals("alipay")){
                            intent.putExtra("title","修改支付宝");
                            intent.putExtra("type","alipay");
                        }else {
                            intent.putExtra("title","修改银行卡");
                            intent.putExtra("type","bank");
                        }

                        context.startActivity(intent);
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.create();
                // show builds the dialog from the builder and displays it.
                alertDialog.show();

            }
        });

        return itemView;
    }
}
