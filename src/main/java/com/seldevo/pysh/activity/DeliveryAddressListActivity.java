/*
 * Lists the logged-in user's delivery addresses. reLoad shows the loading state and sends
 * SELECT_USER_DSPT_LIST for BaseApplication.user's id, and the rows in the response go to
 * showRows. Each row shows name, phone, area and address. A tap returns the address only when the
 * screen was opened with the "isGetAddress" flag; otherwise it does nothing.
 */
package com.seldevo.pysh.activity;

import android.content.Intent;
import android.view.View;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.SimpleListActivity;
import com.seldevo.pysh.adapter.SimpleItemViewHolder;
import com.seldevo.pysh.adapter.base.BaseViewHolder;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.address.bean.vo.AddressInfoVo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.SignUtils;

import java.util.List;
import java.util.Map;

/**
 * 收货地址列表; opened with "isGetAddress" the tapped address is returned as "user_address".
 */
public class DeliveryAddressListActivity extends SimpleListActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_delivery_address);
    }

    @Override
    public void reLoad() {
        emptyLoading();
        Map<String, Object> params = SignUtils.getParameters();
        // Needs a logged-in user in BaseApplication.user, which the login screen sets.
        params.put("userDspt.userId", BaseApplication.user.getUserId());
        RequestAction.SELECT_USER_DSPT_LIST.parameter.setParameters(params);
        sendPostRequest(RequestAction.SELECT_USER_DSPT_LIST);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case SELECT_USER_DSPT_LIST:
                // showRows receives the raw result list.
                showRows((List<?>) success.getResultContent());
                break;
        }
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        final AddressInfoVo address = (AddressInfoVo) data.get(position);
        SimpleItemViewHolder viewHolder = (SimpleItemViewHolder) holder;
        // Addresses have no picture, so the icon slot is hidden.
        viewHolder.ivIcon.setVisibility(View.GONE);
        viewHolder.tvTitle.setText(address.getDsptName() + "  " + address.getDsptPhone());
        // Area and street are joined with no separator.
        viewHolder.tvSubtitle.setText(address.getDsptArea() + address.getDsptAddress());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time from the intent that started the screen; without the flag the
                // tap is ignored.
                if (getIntent().getBooleanExtra("isGetAddress", false)) {
                    // AddressInfoVo is put into the intent as an extra, so it has to be Parcelable
                    // or Serializable for this overload to accept it.
                    setResult(RESULT_OK, new Intent().putExtra("user_address", address));
                    finish();
                }
            }
        });
    }
}
