/*
 * Lists the signed-in user's saved payment cards and lets them set a default card, delete one by
 * swiping, or add a new one through a web payment page. onCreateView reads the user id and builds
 * the views, then loadCards fetches the cards from the server and passes them to the adapter. Each
 * change the server accepts updates the adapter: a delete goes through reloadCards, which rebuilds
 * the list and fetches again. The last loadCards response also sets the card security text and
 * whether adding is allowed, and the add-card click and startPaymentPage read both.
 */
package app.fragments;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MyCardsAdapter;

import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.httpmodel.CardsItem;
import com.pelrelor.httpmodel.ReqCheckInvoice;
import com.pelrelor.httpmodel.ReqDefaultCard;
import com.pelrelor.httpmodel.ResGetToken;
import com.pelrelor.httpmodel.ResMyCards;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.SwipeListener;
import com.pelrelor.utils.SwipeToDeleteCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCardsFragment extends BaseFragment implements MyCardsAdapter.OnCardSelectedListener, View.OnClickListener {

	/**
	 * Kept so setupCardsList can detach the previous swipe handler before it attaches a new one.
	 */
	private ItemTouchHelper touchHelper;
	private RecyclerView cardsList;
	/**
	 * Kept so setupCardsList can remove the previous decoration; otherwise each reload would add
	 * one more draw pass for the swipe button.
	 */
	private RecyclerView.ItemDecoration itemDecoration;
	private SwipeToDeleteCallback swipeDecor;
	private MyCardsAdapter cardsAdapter;
	private List cards = new ArrayList<>();
	private String userId;
	private View rootView;
	private TextView emptyText;
	private Toolbar toolbar;

	private Paint paint = new Paint();

	/**
	 * Set from the server in loadCards and passed to AddCardFragment as "extra_secure_data"; it
	 * stays empty until a response carries it.
	 */
	private String cardSecurityText = "";
	/**
	 * Starts true, so adding is allowed until a successful response with data says otherwise; only
	 * the success branch of loadCards changes it.
	 */
	private boolean canAddCards = true;
	LinearLayout addCardLayout;

	/**
	 * Asks the server to delete the card for this user; only after an HTTP success is the row
	 * removed and the whole list refetched, and a failure changes nothing on screen.
	 */
	private void deleteCard(final CardsItem item, final int position) {
		ReqDefaultCard param = new ReqDefaultCard(Integer.parseInt(userId), item.getCardID());

		PelreLorApplication.getApiClient().getService().deleteCard(param).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				if (response.isSuccessful()) {
					cardsAdapter.removeCard(item, position);
					// Refetches after the local removal so positions and the default card match
					// the server's list.
					reloadCards();
				}
			}

			@Override
			public void onFailure(Call call, Throwable t) {

			}
		});
	}

	/**
	 * Fetches the user's cards, security text and add permission. A success flag of "1" with data
	 * fills the list; any other flag still takes the security text if data is present. Both paths
	 * hide the empty-state text, and an HTTP error or network failure leaves the screen as it was.
	 */
	private void loadCards() {
		ReqCheckInvoice param = new ReqCheckInvoice(Integer.parseInt(userId));

		PelreLorApplication.getApiClient().getService().getMyCards(param).
				enqueue(new Callback() {
					@Override
					public void onResponse(Call call, Response response) {
						if (response.isSuccessful()) {
							if (((ResMyCards) response.body()).getSuccess().equals("1")) {
								if (((ResMyCards) response.body()).getData() != null) {
									updateCards(((ResMyCards) response.body()).getData().getCards());
									cardSecurityText = ((ResMyCards) response.body()).getData().getCardSecurityText();
									canAddCards = ((ResMyCards) response.body()).getData().isCanAddCards();
									emptyText.setVisibility(View.GONE);
								} else {
									AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
								}
							} else {
								if (((ResMyCards) response.body()).getData() != null)
									cardSecurityText = ((ResMyCards) response.body()).getData().getCardSecurityText();
								emptyText.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(Call call, Throwable t) {
					}
				});
	}

	/**
	 * Shows a progress dialog, fetches a web token, then opens AddCardFragment over the frame
	 * container with a URL built from the stored user id and that token. The dialog is hidden on
	 * both response and failure.
	 */
	private void startPaymentPage() {

		showProgressDialog(getActivity(), getString(R.string.msg_loading));
		final String uid = PelreLorApplication.getPreferences("shared_key", 0).
				getString("user_id", "");

		PelreLorApplication.getApiClient().getService().
				getCredimaxToken().
				enqueue(new Callback() {
					@Override
					public void onResponse(Call call, Response response) {
						hideProgressDialog();
						if (!response.isSuccessful())
							return;
						String webToken = ((ResGetToken) response.body()).getToken();
						// For user id 42 and token abc the URL ends in
						// "credimaxapp?UserID=42&WebToken=abc".
						String url = getString(R.string.server_weblinks_url) + "credimaxapp?UserID="
								+ uid + "&WebToken=" + webToken;

						Fragment cardFragment = new AddCardFragment();
						FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
						Bundle extras = new Bundle();
						extras.putString("extra_url", url);
						// Uses the security text from the last loadCards response, so it is empty
						// if no response has arrived yet.
						extras.putString("extra_secure_data", cardSecurityText);
						extras.putBoolean("extra_from_payment", true);
						cardFragment.setArguments(extras);
						transaction.add(R.id.frameContainer, cardFragment);
						transaction.addToBackStack(AddCardFragment.class.getName());
						transaction.commit();
					}

					@Override
					public void onFailure(Call call, Throwable t) {
						hideProgressDialog();
					}
				});
	}

	private void setupViews() {
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.mipmap.ic_back);
		// Back navigation pops the back stack and then tells any open payment screen to refresh
		// its card or invoice, so a default change or deletion made here shows there. Any
		// exception is caught and printed.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (getFragmentManager() != null)
						getFragmentManager().popBackStack();

					Fragment fragment = getTopDetailFragment();
					if (fragment != null) {
						if (fragment instanceof MakePaymentFragment) {
							((MakePaymentFragment) fragment).loadDefaultCard();
						} else if (fragment instanceof PaymentRequestFragment) {
							((PaymentRequestFragment) fragment).loadInvoice();
						} else if (fragment instanceof VipPayFragment) {
							((VipPayFragment) fragment).checkDefaultCard();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		emptyText = (TextView) rootView.findViewById(R.id.tvNoData);
		cardsList = (RecyclerView) rootView.findViewById(R.id.rvMyCards);
		addCardLayout = (LinearLayout) rootView.findViewById(R.id.llAddCard);
		addCardLayout.setOnClickListener(this);
		setupCardsList();
	}

	/**
	 * The adapter marks pos as default only after an HTTP success. The response body is not
	 * checked, and a failure changes nothing.
	 */
	private void setDefaultCard(String cardId, final int pos) {
		ReqDefaultCard param = new ReqDefaultCard(Integer.parseInt(userId), cardId);
		PelreLorApplication.getApiClient().getService().setDefaultCard(param).
				enqueue(new Callback() {
					@Override
					public void onResponse(Call call, Response response) {
						if (response.isSuccessful())
							cardsAdapter.selectDefaultCard(pos);

					}

					@Override
					public void onFailure(Call call, Throwable t) {
					}
				});
	}

	@Override
	public void onCardSelected(final CardsItem item, final int position) {

		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setDefaultCard(item.getCardID(), position);
			}
		};


		AppUtils.showConfirmYesNoDialog(getActivity(), getString(R.string.label_confirmation),
				getResources().getString(R.string.msg_alert_default_card), positiveListener);
	}

	/**
	 * Returns the first fragment, in the manager's list order, that is a MakePaymentFragment,
	 * PaymentRequestFragment or VipPayFragment, or null if there is none.
	 */
	public Fragment getTopDetailFragment() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		Fragment topFragment = null;

		List<Fragment> fragments = fragmentManager.getFragments();
		for (Fragment fragment : fragments) {
			if (fragment instanceof MakePaymentFragment || fragment instanceof PaymentRequestFragment || fragment instanceof VipPayFragment) {
				topFragment = fragment;
				break;
			}
		}

		return topFragment;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.llAddCard) {
			// The value comes from the last successful loadCards; when adding is not allowed, an
			// OK dialog explains why and its button does nothing else.
			if (canAddCards) {
				startPaymentPage();
			} else {

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				};

				AppUtils.showCapitalizedOkDialog(getActivity(), getString(R.string.app_name),
						getResources().getString(R.string.msg_alert_add_card), listener);
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_cards, container, false);

		// The stored id must be a decimal integer, because loadCards, deleteCard and
		// setDefaultCard parse it with Integer.parseInt.
		userId = PelreLorApplication.getPreferences("shared_key", 0).
				getString("user_id", "");

		// The views must exist before loadCards, because its callback updates the adapter and the
		// empty-state text.
		setupViews();
		loadCards();
		return rootView;
	}

	/**
	 * Clears the adapter, rebuilds the list wiring and fetches again. It is called after a delete
	 * and is public, so other screens can call it too.
	 */
	public void reloadCards() {
		cardsAdapter.setCards(new ArrayList<CardsItem>());
		setupCardsList();
		loadCards();
	}

	/**
	 * Can run more than once: it detaches the old swipe helper and removes the old decoration,
	 * then creates a fresh adapter over the cards field, a swipe-to-delete helper and a
	 * decoration.
	 */
	public void setupCardsList() {

		swipeDecor = null;

		if (touchHelper != null)
			touchHelper.attachToRecyclerView(null);

		if (itemDecoration != null)
			cardsList.removeItemDecoration(itemDecoration);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		cardsList.setLayoutManager(layoutManager);

		cardsAdapter = new MyCardsAdapter(getLayoutInflater(), cards, this);
		cardsList.setAdapter(cardsAdapter);

		swipeDecor = new SwipeToDeleteCallback(new SwipeListener() {
			@Override
			public void onSwiped(final int position) {

				DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The card is read from the cards field at the swiped position once the
						// user confirms, not when the swipe happens.
						deleteCard((CardsItem) cards.get(position), position);
					}
				};


				AppUtils.showConfirmYesNoDialog(getActivity(), getString(R.string.label_confirmation),
						getResources().getString(R.string.msg_alert_remove_card), positiveListener);
			}
		});

		touchHelper = new ItemTouchHelper(swipeDecor);
		touchHelper.attachToRecyclerView(cardsList);

		itemDecoration = new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				// Each list draw asks the swipe callback to paint its delete button over the
				// canvas.
				swipeDecor.drawSwipedButton(c);
			}
		};

		cardsList.addItemDecoration(itemDecoration);
	}

	/**
	 * The parameter hides the cards field, so only the adapter receives the new list. Nothing
	 * happens if the adapter has not been created.
	 */
	void updateCards(List cards) {

		if (cardsAdapter != null)
			cardsAdapter.setCards((ArrayList<CardsItem>) cards);
	}
}
