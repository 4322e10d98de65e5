/*
 * Wraps a servlet so that its generateFrontDeskCache can run on another thread. ManagerException
 * and InterruptedException are printed, and the task then ends without rethrowing.
 */
package fr.lorlerex.oceanotron.frontdesk.opendap.dataset;

import fr.lorlerex.oceanotron.frontdesk.opendap.servlet.AbstractOPeNDAPServlet;
import fr.lorlerex.oceanotron.manager.ManagerException;

public class CacheGeneratingThread implements Runnable {
	AbstractOPeNDAPServlet servlet = null;
	
	public CacheGeneratingThread(AbstractOPeNDAPServlet servlet )
	{
		this.servlet = servlet;
	}

	@Override
	public void run() {
		try {
			servlet.generateFrontDeskCache();
		} catch (ManagerException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
