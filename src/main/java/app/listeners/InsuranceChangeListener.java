package app.listeners;

import com.pelrelor.httpmodel.InsuranceListResponse;

import java.util.ArrayList;

/**
 * The insurance sheet was closed with this selection.
 */
public interface InsuranceChangeListener {

    void onInsurancesSelected(ArrayList<InsuranceListResponse.Insurance> insurances);
}
