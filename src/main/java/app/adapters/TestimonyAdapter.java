/*
 * Shows customer testimonies, each with a name, a thumbnail, an optional text cut to two lines,
 * and a play icon for video entries. When the text runs past two lines, a read-more link opens
 * showBioDialog with the full text. Taps on the row go through AppUtils.canProceed to the
 * FirmActionListener, while taps on the text itself are swallowed.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;
import com.pelrelor.utils.AppUtils;

import com.squareup.picasso.Picasso;
import app.listeners.FirmActionListener;

import java.util.List;

public class TestimonyAdapter extends RecyclerView.Adapter<TestimonyAdapter.TestimonyViewHolder> {
	Context context;
	private List<MedicalFirmDetailResponse.DataBean.CustomerTestimonyBean> testimonies;
	private FirmActionListener listener;

	public TestimonyAdapter(Context context,List<MedicalFirmDetailResponse.DataBean.CustomerTestimonyBean> testimonies) {
		super();
		this.context = context;
		this.testimonies = testimonies;
	}

	@Override
	public TestimonyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
			int viewType) {
		View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_exploremoremedicalfirm, parent, false);
		return new TestimonyViewHolder(itemLayout);
	}

	public void bindTestimony(TestimonyViewHolder holder,final int position) {
		holder.setIsRecyclable(true);
		holder.nameText.setText(testimonies.get(position).getCustomerName());

		// Text counts as present only if it is not null, not empty and not a single space;
		// otherwise the text and the read-more link are both hidden.
		if (testimonies.get(position).getText() !=null&&!testimonies.get(position).getText().equalsIgnoreCase(" ")&&(!testimonies.get(position).getText().isEmpty())) {
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(testimonies.get(position).getText());
			// getLineCount is known only after layout, so the check is posted to run once the view
			// has been measured. Example: five lines of text are clipped to two and the read-more
			// link appears; two lines leave the link hidden.
			holder.textView.post(new Runnable() {
				@Override
				public void run() {
					if (holder.textView.getLineCount()>2){
						holder.textView.setMaxLines(2);
						holder.readMoreText.setVisibility(View.VISIBLE);
					}else {
						holder.readMoreText.setVisibility(View.GONE);
					}
				}
			});

		}else {
			holder.textView.setVisibility(View.GONE);
			holder.readMoreText.setVisibility(View.GONE);
		}

		// The media type must be non-null here; only the exact string "VIDEO" shows the play icon.
		if (testimonies.get(position).getMediaType().equals("VIDEO")) {
			holder.playIcon.setVisibility(View.VISIBLE);
		} else {
			holder.playIcon.setVisibility(View.GONE);
		}

		Picasso.with(context).load(testimonies.get(position).getThumb()).into(holder.thumbImage);

		holder.readMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The full text is read again from the list at click time rather than from the
				// clipped view.
				showBioDialog(testimonies.get(position).getText());
			}
		});


		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.canProceed()) {
					// The listener must be set with setListener before a tap, since it is called
					// without a null check.
					listener.onFirmItemClick(position);
				}
			}
		});
		// An empty listener makes the text view clickable, so taps on it are consumed and do not
		// reach the row's listener.
		holder.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});



	}



	@Override
	public int getItemCount() {
		return testimonies.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public void onBindViewHolder(TestimonyViewHolder holder, int position) {
		bindTestimony(holder, position);
	}

	public static class TestimonyViewHolder extends RecyclerView.ViewHolder{

		ImageView thumbImage;
		ImageView playIcon;
		TextView nameText;
		TextView textView;
		TextView readMoreText;
		FrameLayout frame;


		TestimonyViewHolder(final View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.txtname);
			textView = itemView.findViewById(R.id.txttext);
			thumbImage = itemView.findViewById(R.id.video_pic);
			frame = itemView.findViewById(R.id.frame);
			playIcon = itemView.findViewById(R.id.imgPlay);
			readMoreText = itemView.findViewById(R.id.txt_readMore_explore);
		}
	}

	/**
	 * Builds a new dialog on each call, with the testimony title, the given string in the body and
	 * a close image that dismisses it.
	 */
	public void showBioDialog(String time) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_listshortbio);
		TextView tvtitleDialog = dialog.findViewById(R.id.tvtitleDialog);
		TextView txtTime = dialog.findViewById(R.id.txtshortbio);

		tvtitleDialog.setText(R.string.testimony_dialog_title);
		txtTime.setText(time);

		ImageView ivClose = dialog.findViewById(R.id.ivclose);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	public void setListener(FirmActionListener listener) {
		this.listener = listener;
	}
}
