/*
 * Binds a list of client surveys to RecyclerView rows, each showing a circular profile picture
 * loaded with Glide and a five-star rating. RecyclerView calls getItemCount to learn how many rows
 * to create, onCreateViewHolder to inflate a row and cache its image views in a ViewHolder, and
 * onBindViewHolder to fill that row from the survey at the given position. The adapter keeps the
 * list reference it was given, so every count and bind reads the list's current contents.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.network.response.clientsurvey;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.circleimageview;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class ClientSurveyAdapter extends RecyclerView.Adapter<ClientSurveyAdapter.ViewHolder> {
    private List<clientsurvey> data;
    private customitemclicklistener listener;
    private Context mContext;
    private Glide glide;
    private RequestOptions requestOptions;

    public ClientSurveyAdapter(Context mContext, List<clientsurvey> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
        // A fresh options object adds no settings of its own, so it is applied below as the
        // default for each image request.
        requestOptions = new RequestOptions();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row layout's parameters resolve against it, while
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clientsurvey, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Border settings are reapplied on every bind, so every recycled row ends up with the same
        // border.
        holder.imgprofilepic.setBorderColor(Color.parseColor("#CDB332"));
        holder.imgprofilepic.setBorderWidth(8);

        // The load is tied to the adapter's context, and both listener callbacks return false, so
        // Glide still places the loaded image or the error result into the view in its usual way.
        glide.with(this.mContext).setDefaultRequestOptions(requestOptions).load(data.get(position).getPictureUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.imgprofilepic);


        // The rating is rounded to the nearest whole number before it becomes a star count, so 3.6
        // becomes 4 and 2.4 becomes 2.
        SetRatting(holder.imgstar1, holder.imgstar2, holder.imgstar3, holder.imgstar4, holder.imgstar5, Math.round(data.get(position).getRatingPoints().floatValue()));
    }

    private void SetRatting(AppCompatImageView imgstar1, AppCompatImageView imgstar2, AppCompatImageView imgstar3,
                            AppCompatImageView imgstar4, AppCompatImageView imgstar5, int ratingPoints) {
        // Every star is reset first because views are recycled, and stars lit for an earlier
        // survey would otherwise stay on.
        imgstar1.setImageResource(R.drawable.star_off);
        imgstar2.setImageResource(R.drawable.star_off);
        imgstar3.setImageResource(R.drawable.star_off);
        imgstar4.setImageResource(R.drawable.star_off);
        imgstar5.setImageResource(R.drawable.star_off);

        if(ratingPoints!=0) {
            // Because the loop starts at zero with an inclusive bound, a rating of n from 1 to 5
            // lights n stars. For example, 3 runs ik through 0..3 and turns on stars one (at ik
            // 0), two and three. Ratings above 5 light all five stars, and negative ratings light
            // none.
            for (int ik = 0; ik <= ratingPoints; ik++) {
                if(ik==0) {
                    imgstar1.setImageResource(R.drawable.star_on);
                }
                if(ik==2) {
                    imgstar2.setImageResource(R.drawable.star_on);
                }
                if(ik==3) {
                    imgstar3.setImageResource(R.drawable.star_on);
                }
                if(ik==4) {
                    imgstar4.setImageResource(R.drawable.star_on);
                }
                if(ik==5) {
                    imgstar5.setImageResource(R.drawable.star_on);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Shows at most three surveys
        if (data.size()>= 3) {
            // With five surveys only the first three are shown, and with two surveys both are
            // shown.
            return 3;
        } else {
            return data.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        circleimageview imgprofilepic;
        AppCompatImageView imgstar1, imgstar2, imgstar3, imgstar4, imgstar5;

        /**
         * Each view is looked up once when the row is inflated, so later binds reuse these
         * references instead of searching the layout again.
         */
        ViewHolder(View mainview) {
            super(mainview);
            imgprofilepic = (circleimageview) mainview.findViewById(R.id.imgprofilepic);
            imgstar1 = (AppCompatImageView) mainview.findViewById(R.id.imgstar1);
            imgstar2 = (AppCompatImageView) mainview.findViewById(R.id.imgstar2);
            imgstar3 = (AppCompatImageView) mainview.findViewById(R.id.imgstar3);
            imgstar4 = (AppCompatImageView) mainview.findViewById(R.id.imgstar4);
            imgstar5 = (AppCompatImageView) mainview.findViewById(R.id.imgstar5);
        }
    }
}
