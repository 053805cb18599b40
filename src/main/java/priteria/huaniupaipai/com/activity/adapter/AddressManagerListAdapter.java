/*
 * Binds a list of shipping addresses to RecyclerView rows, each showing the receiver, phone,
 * joined address and a default-address toggle with delete and edit controls. On every bind the
 * adapter creates four small listener objects that hold the adapter and the row position. Each
 * forwards its click to the OnItemClickListener given to the constructor, so the owner decides
 * what setting a default, editing, deleting or opening an address does. The adapter keeps the list
 * reference it was given, so the owner must call a notify method after changing that list.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;

public class AddressManagerListAdapter extends RecyclerView.Adapter<AddressManagerListAdapter.MyViewHolder> {

    // 上下文
    private Context mContext;
    // 要加载的数据
    private List<AddressListBeanV2.Data> data;



    //设置回调监听
    OnItemClickListener onItemClickListener = null;

    /**
     * Starts at 0 and changes only through setCurrentPosition.
     */
    private int currentPosition=0;

    public AddressManagerListAdapter(Context mContext, List<AddressListBeanV2.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

//  刷新UI界面
    public void setCurrentPosition(int newPosition) {
        // notifyDataSetChanged rebinds every visible row, not only the old and new positions.
        this.currentPosition = newPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_address_manager_list, viewGroup, false));
    }

//    把地址数据加载到列表项上面
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception during binding, such as a position outside the list, is printed, and the
        // row keeps whatever it showed before.
        try {
            final AddressListBeanV2.Data addressInfo = data.get(position);
            //数据绑定
            holder.userName.setText(addressInfo.getReceiverName());
            holder.userMobile.setText(addressInfo.getPhone());
            // The four parts are joined with no separator, so province, city, region and street
            // appear as one run of text.
            holder.address.setText(addressInfo.getProvince()+addressInfo.getCity()+addressInfo.getRegion()+addressInfo.getDetailedAddress());
            // A value of 2 marks the default address; any other value shows the set-as-default
            // label with the toggle unselected.
            if (addressInfo.getDefaultAddress()==2){
                holder.checkboxText.setText("默认地址");
                holder.checkbox.setSelected(true);
            }else{
                holder.checkboxText.setText("设为默认");
                holder.checkbox.setSelected(false);
            }

            // New listeners are created on each bind, so each one carries the position this holder
            // was last bound to.
            holder.checkbox.setOnClickListener(new SetDefaultClickListener(this,position));
            holder.delete.setOnClickListener(new DeleteClickListener(this,position));
            holder.edit.setOnClickListener(new EditClickListener(this,position));
            holder.itemView.setOnClickListener(new ItemClickListener(this,position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it follows the row slot rather than the address shown in it.
        return i;
    }

    // 决定元素的布局使用哪种类型
    @Override
    public int getItemViewType(int i) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position; onCreateViewHolder ignores the type and inflates the same layout.
        return i;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        TextView userMobile;
        TextView isDefault;
        TextView address;
        AppCompatImageView checkbox;
        TextView checkboxText;
        TextView delete;
        AppCompatImageView edit;


        public MyViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.userName);
            userMobile = view.findViewById(R.id.userMobile);
            // isDefault is looked up here but not written by onBindViewHolder.
            isDefault = view.findViewById(R.id.isDefault);
            address = view.findViewById(R.id.address);
            checkboxText = view.findViewById(R.id.checkboxText);

            delete = view.findViewById(R.id.delete);
            checkbox = view.findViewById(R.id.checkbox);
            edit = view.findViewById(R.id.edit);

        }
    }





    //回调接口
    public interface OnItemClickListener {
        //设置为默认地址
        void onItemSetDefault(int position);
        //编辑页面跳转
        void onItemEditClick(int position);
        //删除
        void onItemDeleteClick(int position);
        //item点击
        void onItemClick(int position);
    }

}
