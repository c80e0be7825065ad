package app.listeners;

/**
 * An insurance logo was tapped (InsuranceAdapter3, InsuranceAdapter4).
 */
public interface InsuranceClickListener {

    void onInsuranceClick(int position);
}
