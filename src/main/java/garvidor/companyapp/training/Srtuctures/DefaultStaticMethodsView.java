package garvidor.companyapp.training.Srtuctures;

/**
 * Marker type taken by the static session helpers (ui.session.SessionHelper); they call nothing
 * on it.
 */
public interface DefaultStaticMethodsView {
}
