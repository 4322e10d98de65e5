package fr.lorlerex.oceanotron.frontdesk.opendap.dataset;

import fr.lorlerex.oceanotron.frontdesk.FrontDeskException;
import fr.lorlerex.oceanotron.frontdesk.opendap.servlet.AbstractOPeNDAPServlet;
import fr.lorlerex.oceanotron.frontdesk.opendap.type.FrontDeskServerFactory;
import fr.lorlerex.oceanotron.manager.SessionManager;

import java.io.IOException;
import java.io.InputStream;

import opendap.dap.BaseTypeFactory;
import opendap.dap.DAP2Exception;
import opendap.dap.DAS;
import opendap.dap.Server.ServerDDS;
import opendap.dap.parser.ParseException;
import opendap.servlet.GuardedDataset;
import opendap.servlet.ReqState;

/**
 * Serves the DDS and DAS of one dataset by parsing cached text from
 * AbstractOPeNDAPServlet.getInputStream. Each call opens and parses a fresh stream, so nothing is
 * held between calls.
 */
public class GuardedServerDataSet implements GuardedDataset {

	private String dataSetName;
	private String dataSetDDSDir;
	private String dataSetDASDir;

	/***
	 * Constructor of the class, just to get Parameter from OPeNDAP servlet
	 * 
	 * @param req
	 * @param sessionManager
	 */
	public GuardedServerDataSet(ReqState req, SessionManager sessionManager) {
		// The dataset name and the DDS and DAS cache locations are captured once here.
		// sessionManager is not used.
		this.dataSetName = req.getDataSet();
		this.dataSetDDSDir = req.getDDSCache();
		this.dataSetDASDir = req.getDASCache();

	}

	/**
	 * Return the default DDS for the DataSet
	 * 
	 * @return the DDS
	 * @throws DAP2Exception
	 * @throws ParseException
	 */
	@Override
	public ServerDDS getDDS() throws DAP2Exception, ParseException {
		ServerDDS dds = new ServerDDS(
				new FrontDeskServerFactory());
		// The stream is closed whether parsing succeeds or not. A close failure is wrapped in
		// FrontDeskException even though parsing already succeeded.
		try (InputStream in = AbstractOPeNDAPServlet.getInputStream(
				dataSetDDSDir, dataSetName)) {
			dds.parse(in);
		} catch (IOException e) {
			throw new FrontDeskException(e);
		}
		return dds;
	}

	/**
	 * Return the DDS for the DataSet based on the BaseTypeFactory bt
	 * 
	 * @param bt the BaseTypeFactory
	 * @return the DDS
	 * @throws DAP2Exception
	 * @throws ParseException
	 */
	public ServerDDS getDDS(BaseTypeFactory bt) throws DAP2Exception,
			ParseException {
		// Same as getDDS(), but the caller's factory decides which variable classes the parsed DDS
		// contains.
		ServerDDS dds = new ServerDDS(bt);
		try (InputStream in = AbstractOPeNDAPServlet.getInputStream(
				dataSetDDSDir, dataSetName)) {
			dds.parse(in);
		} catch (IOException e) {
			throw new FrontDeskException(e);
		}
		return dds;
	}

	/**
	 * Return the DAS for the DataSet
	 * 
	 * @return the DAS
	 * @throws DAP2Exception
	 * @throws ParseException
	 */
	@Override
	public DAS getDAS() throws DAP2Exception, ParseException {

		DAS das = new DAS();
		try (InputStream in = AbstractOPeNDAPServlet.getInputStream(
				dataSetDASDir, dataSetName)) {
			das.parse(in);
		} catch (IOException e) {
			throw new FrontDeskException(e);
		}
		return das;
	}

	/**
	 * Release the DataSet; nothing is held
	 */
	@Override
	public void release() {
	}
}
