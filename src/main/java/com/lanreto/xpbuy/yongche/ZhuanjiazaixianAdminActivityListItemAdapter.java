/*
 * Turns each Obj_Qustion in the list it is given into a row showing its getMsg text and its
 * getAdddate value. getCount reads the list live, so changes the activity makes to its shared
 * prolist appear after notifyDataSetChanged. getItem and getItemId return null and 0, so the
 * activity looks rows up in prolist by position.
 */
package com.lanreto.xpbuy.yongche;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_Qustion;

import java.util.List;

public class ZhuanjiazaixianAdminActivityListItemAdapter extends BaseAdapter {
    private List<Obj_Qustion> listItems;
    private Context context;
    private ZhuanjiazaixianAdminActivity parentActivity;
    public ZhuanjiazaixianAdminActivityListItemAdapter(Context context, List<Obj_Qustion> listItems,ZhuanjiazaixianAdminActivity parentActivity) {
        this.listItems = listItems;
        this.context=context;
        this.parentActivity=parentActivity;
    }
    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row with no parent, so convertView is never used.
        View view = LayoutInflater.from(context).inflate(R.layout.zhuanjiazaixianadminactivity_list_item, null);
        TextView question=(TextView)view.findViewById(R.id.question);
        TextView timetxt=(TextView)view.findViewById(R.id.timetxt);
        if(listItems != null){
            question.setText(listItems.get(position).getMsg());
            timetxt.setText(listItems.get(position).getAdddate());
        } 
                   
        return view;
    }
}
