/*
 * Callbacks a listener implements to react to a company update action and to refresh data, either
 * all of it or only part.
 */
package se.pelrero.smesol;

public interface CompanyUpdateListener {
    boolean onCompanyUpdated(String action);
    boolean updateData(boolean getAllData);
}
