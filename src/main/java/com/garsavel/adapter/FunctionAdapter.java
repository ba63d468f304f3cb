/*
 * Shows a list of FunctionDto entries in a RecyclerView: each row inflates item_function, and its
 * holder copies the entry's image, "free" badge visibility and click listener into the views.
 * Callers fill the public mDatas list directly. The adapter keeps no other copy, so the list and
 * the adapter's notify calls must stay in step.
 */
package com.garsavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavel.dto.FunctionDto;
import com.garsavel.schultegrid.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.Holder> {

    private Context mContext;
    public List<FunctionDto> mDatas = new ArrayList<>();

    public FunctionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_function, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position indexes mDatas directly, so a list changed without notifying the adapter
        // can make get() throw.
        holder.update(position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView ivFree;
        ImageView ivPicture;

        public Holder(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.iv_picture);
            ivFree = view.findViewById(R.id.iv_free);
        }

        public void update(int position, FunctionDto dto) {
            ivFree.setVisibility(dto.isShowFreeImg() ? View.VISIBLE : View.GONE);
            ivPicture.setImageResource(dto.getImgRes());
            // Setting the listener on every bind replaces the one a recycled holder kept from its
            // earlier item; a null listener clears it.
            itemView.setOnClickListener(dto.getClickListener());
        }

    }
}
