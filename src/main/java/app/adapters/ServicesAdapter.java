/*
 * Shows detailed service cards, each with a name, a description, an image and three tap targets.
 * bindService fills a card and wires up the tap targets. The image area goes to a media callback,
 * the "read more" link opens a dialog with the full description, and the content area goes to the
 * OnServiceSelectedListener passed to the constructor. Long descriptions are cut to three lines
 * once the text has been laid out. The media listener is optional and is set separately through
 * setOnMediaListener.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;
import com.pelrelor.utils.AppUtils;
import app.listeners.FirmActionListener;

import java.util.List;

public class ServicesAdapter extends RecyclerView.Adapter  {

    Context context;
    private List services;
    private FirmActionListener mediaListener;
    /**
     * Heading shown in the description dialog; set once in the constructor.
     */
    String title;

    public ServicesAdapter(Context context, List services, String title, OnServiceSelectedListener listener){
        this.context = context;
        this.services = services;
        this.title = title;
        this.listener = listener;
    }

    public void bindService(final ServicesViewHolder holder, final int position){

        // Holders are never recycled, so the line limit and read-more visibility set below cannot
        // carry over to another service's card.
        holder.setIsRecyclable(false);

        holder.nameView.setText(((MedicalFirmDetailResponse.DataBean.ServiceBean)services.get(position)).getName());
        holder.descriptionView.setText(((MedicalFirmDetailResponse.DataBean.ServiceBean)services.get(position)).getDescription());

        // Collapse long descriptions to three lines and offer "read more".
        holder.descriptionView.post(new Runnable() {
            @Override
            public void run() {
                // getLineCount is only meaningful after layout, which is why this check runs in a
                // posted Runnable rather than straight after setText. Example: a description that
                // wraps to five lines is cut to three and the link is shown; one that takes three
                // lines or fewer keeps the link hidden.
                if(holder.descriptionView.getLineCount()>3){
                    holder.descriptionView.setMaxLines(3);
                    holder.readMoreView.setVisibility(View.VISIBLE);
                }else{
                    holder.readMoreView.setVisibility(View.GONE);
                }

            }
        });


        // Shows an animated placeholder while loading and the noimage resource if the load fails.
        com.squareup.picasso.Picasso.with(context).load(((MedicalFirmDetailResponse.DataBean.ServiceBean)services.get(position)).getServiceIconURL())
                .error(R.mipmap.noimage).placeholder(R.drawable.progress_animation)
                .into(holder.imageView);


        holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes: a null media list does nothing, an empty list shows a
                // "no media found" dialog, and a non-empty list goes to the media listener if one
                // is set.
                if(((MedicalFirmDetailResponse.DataBean.ServiceBean)services.get(position)).
                        getSupportingMedia() !=null ){


                    if(((MedicalFirmDetailResponse.DataBean.ServiceBean)services.get(position)).
                            getSupportingMedia().size() > 0){
                        if(mediaListener !=null){
                            mediaListener.onMediaClick(position);
                        }
                    }else{
                        AppUtils.showOkDialog(context, context.getString(R.string.app_name),
                                context.getString(R.string.no_media_found), null);
                    }

                }
            }
        });

        holder.readMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescriptionDialog(((MedicalFirmDetailResponse.DataBean.ServiceBean)services.get(position)).
                        getDescription());
            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection listener comes from the constructor; if null was passed, a tap
                // shows the same "no media found" dialog as the image area.
                if(listener !=null){
                    listener.onServiceSelected(position);
                }else{
                    AppUtils.showOkDialog(context, context.getString(R.string.app_name),
                            context.getString(R.string.no_media_found), null);
                }
            }
        });
    }

    /**
     * Builds a new dialog on each tap. It cannot be cancelled by the back key or by tapping
     * outside, so the OK button is the only way to close it.
     */
    private void showDescriptionDialog(String desc) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.expand_experience);
        dialog.setCancelable(false);
        final TextView title  = dialog.findViewById(R.id.txtMsgTitle);
        final TextView msg = dialog.findViewById(R.id.txtMsg);
        Button okButton = dialog.findViewById(R.id.btnOk);

        // this.title is needed because the local TextView named title shadows the field.
        title.setText(this.title);
        msg.setText(desc);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    @Override
    public ServicesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rowView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_services, viewGroup, false);
        return new ServicesViewHolder(rowView);
    }

    public static class ServicesViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, descriptionView, readMoreView;
        ImageView imageView;
        LinearLayout rootLayout, imageLayout, contentLayout;

        ServicesViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvServicesName);
            descriptionView = itemView.findViewById(R.id.tvServicesDescription);
            imageView = itemView.findViewById(R.id.image_services);
            rootLayout = itemView.findViewById(R.id.rlServicemain);
            imageLayout = itemView.findViewById(R.id.llImage);
            contentLayout = itemView.findViewById(R.id.llContent);
            readMoreView = itemView.findViewById(R.id.txt_readMore_service);
        }
    }

    /**
     * Declared here but assigned in the constructor.
     */
    private OnServiceSelectedListener listener;

    public interface OnServiceSelectedListener {
        void onServiceSelected(int pos);
    }

    public void setOnMediaListener(FirmActionListener listener){
        this.mediaListener = listener;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindService((ServicesViewHolder) holder, position);
    }
}
