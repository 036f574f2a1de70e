/*
 * Binds the member's address list to rows and reports taps through OnItemSelectListener. The
 * adapter keeps its own copy of the list, filled by refreshData. An edit flag decides both which
 * controls show and what a row tap does: outside edit mode a tap asks to edit the address, while
 * in edit mode only the set-default and delete buttons act.
 */
package com.pelnelix.ventures.usercenter.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.server.bean.UserAddressList;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's addresses: name, mobile, full address and a default mark. A tap edits; in edit
 * mode each row offers "set default" and "delete".
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    public interface OnItemSelectListener {
        void itemEdit(UserAddressList.UserAddressBean addressBean);

        void itemDelete(UserAddressList.UserAddressBean addressBean);

        void itemSetDefault(UserAddressList.UserAddressBean addressBean);
    }

    /**
     * This is the adapter's own copy, so later changes to the list passed to refreshData do not
     * reach the rows until the next refresh.
     */
    private final List<UserAddressList.UserAddressBean> data = new ArrayList<>();
    private OnItemSelectListener listener;
    private boolean isEdit;

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * This only sets the flag. Rows already on screen keep their controls until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void refreshData(List<UserAddressList.UserAddressBean> list) {
        data.clear();
        // A null list empties the adapter instead of failing.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uc_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        UserAddressList.UserAddressBean bean = data.get(position);
        // Name and mobile are separated by two spaces. The address runs province, city, district
        // and details together, and a null part counts as empty.
        holder.name.setText(bean.getReal_name() + "  " + bean.getMobile());
        holder.address.setText(nonNull(bean.getProvince()) + nonNull(bean.getCity()) + nonNull(bean.getDistrict()) + nonNull(bean.getDetails()));
        holder.isDefault.setVisibility(bean.getIs_default() == 1 ? View.VISIBLE : View.GONE);
        holder.editBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The set-default button is hidden on the row that already is the default, so only other
        // addresses can be made default.
        holder.setDefault.setVisibility(bean.getIs_default() == 1 ? View.GONE : View.VISIBLE);
        // Listeners are set again on every bind, so a recycled row always acts on its current
        // bean.
        holder.itemView.setOnClickListener(v -> {
            // The edit flag is read at tap time, not at bind time, so switching modes changes what
            // a tap does even before the row is bound again.
            if (listener != null && !isEdit) {
                listener.itemEdit(bean);
            }
        });
        holder.delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.itemDelete(bean);
            }
        });
        holder.setDefault.setOnClickListener(v -> {
            if (listener != null) {
                listener.itemSetDefault(bean);
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView isDefault;
        final View editBar;
        final TextView setDefault;
        final TextView delete;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_address_name);
            address = itemView.findViewById(R.id.tv_address_detail);
            isDefault = itemView.findViewById(R.id.tv_address_default);
            editBar = itemView.findViewById(R.id.ll_address_edit);
            setDefault = itemView.findViewById(R.id.tv_address_set_default);
            delete = itemView.findViewById(R.id.tv_address_delete);
        }
    }
}
