/*
 * Builds the same spec picker as the stocked version, but starts from one existing stock entry.
 * The constructor finds the listStock entry whose id equals orderId, sets its stock to 1 on that
 * list element, and seeds selectSkuId from its attributeValueIds. Rows therefore open with that
 * combination chosen, and its chain passes the stock tests. Binding then works as before: row 0 is
 * checked by single id, lower rows by the chain of earlier choices plus the option. A click stores
 * the choice, calls the listener and rebinds every row, and getSelectSkuId exposes the result.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

/**
 * 功能描述:界面显示适配器
 */
public class SkuAdapterNoStock extends RecyclerView.Adapter<SkuAdapterNoStock.MyViewHolder> {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * recyclerView的每一项的数据
     */
    private List<ProductBean.Data.ProductSkuBasicVos> data;
    /**
     * 是哪个商品ID下可用库存
     */
    List<ViewStockBean.Data> listStock;
    /**
     * 定义回调接口的实例
     */
    private OnItemClickListener onItemClickListener = null;
    /**
     * option点击的id
     */
    private String currentSkuId = "";
    /**
     * One chosen id per row, in row order, with "0" for none; binding indexes it by position, so
     * it needs at least one entry per data row.
     */
    List<String> selectSkuId = new ArrayList<String>();

    /**
     * 创建构造器
     *
     * @param context
     * @param data
     * @param listStock
     * @param orderId
     * @param onItemClickListener
     */
    public SkuAdapterNoStock(Context context, List<ProductBean.Data.ProductSkuBasicVos> data, List<ViewStockBean.Data> listStock, int orderId, OnItemClickListener onItemClickListener) {
        // If no entry matches orderId this stays empty, and every row ends up starting at "0".
        String skuIdIncome = "";
        try {
            this.mContext = context;
            this.data = data;
            this.listStock = listStock;
            this.onItemClickListener = onItemClickListener;
            //找到对应的库存项，标记为有库存，并取出它的属性id作为初始选中
            for (int i = 0; i < listStock.size(); i++) {
                if (listStock.get(i).getId() == orderId) {
                    // Forcing stock to 1 on the caller's entry makes the chosen combination pass
                    // every stock check during binding, even if its real stock was 0.
                    listStock.get(i).setStock(1);
                    skuIdIncome = listStock.get(i).getAttributeValueIds();
                }
            }
            if (data != null) {
                // The ids are comma separated. For example, "12,34" gives rows 0 and 1 the choices
                // "12" and "34". Rows with no id get "0", since binding reads
                // selectSkuId.get(position) for every data row.
                String[] skuIdItem = skuIdIncome.split(",");
                for (int i = 0; i < skuIdItem.length; i++) {
                    selectSkuId.add(skuIdItem[i].isEmpty() ? "0" : skuIdItem[i]);
                }
                // Padding covers a combination with fewer ids than rows; extra ids beyond
                // data.size() are kept but binding never reads those indexes.
                while (selectSkuId.size() < data.size()) {
                    selectSkuId.add("0");
                }
            }
            LogUtils.d("test", "1111111");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取选择的SkuId
     */
    public List<String> getSelectSkuId() {
        // Returns the field itself, so later clicks are visible to the caller and changes the
        // caller makes reach the adapter.
        return selectSkuId;
    }


    /**
     * 创建viewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建view
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_sku_item, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Exceptions during binding, for example a null option list, are printed and the row is
        // left with the option views added so far.
        try {
            //绑定数据
            final ProductBean.Data.ProductSkuBasicVos bean = data.get(position);
            holder.title1.setText(bean.getName());
            final List<ProductBean.Data.ProductSkuBasicVos.ProductSkuBasicList> childrenList = bean.getProductSkuBasicList();
            final List<TextView> tvLists = new ArrayList<>();
            //设置每一项
            if (holder.wrap1.getChildCount() > 0) {
                // Reused holders still carry the previous row's options, so they are removed
                // before rebuilding.
                holder.wrap1.removeAllViews();
            }
            TextView v;
            LayoutInflater lif = null;
            //库存检查结果，在各项之间保留
            int canClick = 0;
            for (int j = 0; j < childrenList.size(); j++) {
                lif = LayoutInflater.from(mContext);
                v = (TextView) lif.inflate(R.layout.layout_sku_textview, null);
                v.setText(childrenList.get(j).getName());
                final String currentId = childrenList.get(j).getId() + "";

                // The tag is the option's index in childrenList.
                v.setTag(j);
                //当前id是这一行已选中的id
                if (selectSkuId.get(position).equalsIgnoreCase(childrenList.get(j).getId() + "")) {
                    // A seeded or clicked choice whose string equals this option's id, ignoring
                    // case, shows as selected.
                    v.setSelected(true);
                }
                if (position != 0) {
                    // Rows after the first look at every row above; any "0" there makes all
                    // options in this row clickable with no stock test.
                    boolean allSelect = true;
                    //判断上面是否全部选中了
                    for (int i = 0; i < position; i++) {
                        LogUtils.d("test", "selectSkuId.get(i)=" + selectSkuId.get(i));
                        if (selectSkuId.get(i).equalsIgnoreCase("0")) {
                            allSelect = false;
                            break;
                        }
                    }
                    //如果上面有没选中的
                    if (allSelect == false) {
                        //只要上面没选中就可以点击
                        v.setClickable(true);
                        LogUtils.d("test", "=======上一级有一个没有选中，当前=" + childrenList.get(j).getName());
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores the choice for this row, notifies the listener, then
                                // rebinds all rows so the rows below recompute from it.
                                selectSkuId.set(position, currentId);
                                onItemClickListener.onItemClick(position);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        LogUtils.d("test", "-------全部都选中，当前=" + childrenList.get(j).getName());
                        //把上级选中的id和当前id组合起来，判断库存里有没有包含这个组合且有货的
                        for (int i = 0; i < listStock.size(); i++) {
                            String combineValue = "";
                            // Joins the choices of rows 0 to position-1 with the current id. For
                            // example, "12" and "34" plus "56" give "12,34,56". The test below is
                            // a whole-id match on attributeValueIds.
                            for (int k = 1; k < position + 1; k++) {
                                //赋值组合名称
                                if (selectSkuId.get(k - 1).equalsIgnoreCase("0")) {
                                    // 2 marks a missing earlier choice and makes the stock test
                                    // below skip this option.
                                    canClick = 2;//上级有没选中的
                                    v.setClickable(false);
                                    break;
                                } else {
                                    combineValue = combineValue + selectSkuId.get(k - 1) + ",";
                                    v.setClickable(true);
                                }
                            }
                            combineValue = combineValue + currentId;
                            //只有此时的canClick是2的时候才进行跳过check库存的操作
                            if (canClick != 2) {
                                //检查此时选中的是否有库存
                                if (listStock.get(i).getStock() > 0 && ("," + listStock.get(i).getAttributeValueIds() + ",").contains("," + combineValue + ",")) {
                                    //有则可以点击
                                    canClick = 1;
                                    // The first in-stock entry containing the chain stops the scan
                                    // with canClick 1; each entry that fails sets it back to 0.
                                    v.setClickable(true);
                                    break;
                                } else {
                                    canClick = 0;
                                    v.setClickable(false);
                                }
                            }
                        }
                        // Only canClick 1 gets the select-and-rebind listener; the other outcomes
                        // leave the option without one.
                        if (canClick == 1) {
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectSkuId.set(position, currentId);
                                    onItemClickListener.onItemClick(position);
                                    notifyDataSetChanged();
                                }
                            });
                        } else if (canClick == 2) {
                            //上级有没选中的，可以给点击
                            v.setClickable(true);
                        } else {
                            //上个选中了，但是本身没库存，不允许点击并且变灰色
                            v.setClickable(false);
                            // A seeded or earlier choice whose chain is out of stock is dropped,
                            // and the row goes back to "0" so rows bound after it see no choice.
                            if (v.isSelected()) {
                                v.setSelected(false);
                                selectSkuId.set(position, "0");
                            }
                            v.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
                        }
                    }
                } else {
                    // Row 0 tests each option by its own id alone, scanning every stock entry with
                    // no early exit.
                    int canClickFirst = 0;
                    for (int i = 0; i < listStock.size(); i++) {
                        // Any in-stock entry whose id list contains this id as a whole id counts.
                        // The entry forced to stock 1 in the constructor always passes the stock
                        // check.
                        if (listStock.get(i).getStock() > 0 && ("," + listStock.get(i).getAttributeValueIds() + ",").contains("," + currentId + ",")) {
                            //有则可以点击
                            canClickFirst = 1;
                        }
                    }
                    if (canClickFirst == 1) {
                        v.setClickable(true);
                        //第一层，只有当前id有货的，才直接setOnClickListener
                        v.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Clicking the row-0 option already chosen is ignored, keeping the
                                // choices below, including the seeded ones.
                                if (currentId.equalsIgnoreCase(selectSkuId.get(0))) {
                                    return;
                                }
                                //如果第一层已经选过，那么先将全部重置为0，然后再选中
                                if (!selectSkuId.get(0).equalsIgnoreCase("0")) {
                                    // A different first choice resets every row, since lower
                                    // choices were built on the old first id; for example
                                    // ["12","34"] followed by a click on "15" gives ["15","0"].
                                    for (int i = 0; i < selectSkuId.size(); i++) {
                                        selectSkuId.set(i, "0");
                                    }
                                }
                                // position is 0 here, so this records the new first choice after
                                // the reset.
                                selectSkuId.set(position, currentId);
                                LogUtils.d("test", "position=" + currentId);
                                LogUtils.d("test", "position=" + selectSkuId.get(position));
                                onItemClickListener.onItemClick(position);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        //没库存，不允许点击并且变灰色
                        v.setClickable(false);
                        v.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
                    }
                }
                //添加到集合
                tvLists.add(v);//添加进控件集合
                // Options are added in list order, matching their tags.
                holder.wrap1.addView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Null data yields no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type keeps each holder bound to one position when
        // RecyclerView recycles it.
        return position;
    }

    // 定义一个接口
    public interface OnItemClickListener {
        // 接口中的一个方法
        void onItemClick(int position);
    }

    /**
     * Holds the row's title view and the wrapping layout that the option views are added to.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        //定义每项中的组件
        TextView title1;
        WarpLinearLayout wrap1;

        /**
         * 创建构造器
         *
         * @param view
         */
        public MyViewHolder(View view) {
            super(view);
            //获取项中组件
            title1 = view.findViewById(R.id.title1);
            wrap1 = view.findViewById(R.id.wrap1);
        }
    }
}
