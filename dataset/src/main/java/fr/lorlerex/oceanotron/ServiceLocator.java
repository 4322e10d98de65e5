package fr.lorlerex.oceanotron;

import fr.lorlerex.oceanotron.manager.SessionManager;

/**
 * Entry point of the frontdesks into the core.
 */
public class ServiceLocator {

	private static final ServiceLocator INSTANCE = new ServiceLocator();

	private ServiceLocator() {
	}

	public static ServiceLocator instance() {
		return INSTANCE;
	}

	/**
	 * Each caller gets its own session, so servlets and the shapefile thread may query at the
	 * same time.
	 */
	public SessionManager getSessionManager() {
		return new SessionManager();
	}
}
