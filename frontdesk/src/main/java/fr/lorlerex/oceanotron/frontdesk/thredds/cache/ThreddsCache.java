/*
 * Builds a THREDDS catalog from the application's frontdesk configuration. For each frontdesk
 * other than THREDDS, every published dataset is looked up by its ref and its metadata is fetched
 * from the session manager. Each dataset with at least one feature becomes a ThreddsDataSet
 * carrying documentation, keywords, publisher, spatial and time coverage, and variables. A dataset
 * published by several frontdesks gets a single entry that lists each of those frontdesks.
 * Everything is loaded in the constructor, and getCatalog hands the result to the caller.
 */
package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

import fr.lorlerex.oceanotron.ServiceLocator;
import fr.lorlerex.oceanotron.business.storageBusiness.StorageUnitSessionException;
import fr.lorlerex.oceanotron.dataset.DefineDataSet;
import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.dataset.Parameter;
import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.manager.DataSetManager;
import fr.lorlerex.oceanotron.manager.ManagerException;
import fr.lorlerex.oceanotron.manager.SessionManager;
import fr.lorlerex.oceanotron.util.LonLatPositionConverter;
import fr.lorlerex.oceanotron.valueObject.csml.Phenomenon;
import fr.lorlerex.oceanotron.valueObject.metadata.DataSetFeatureCollectionMetadataVO;
import fr.lorlerex.oceanotron.valueObject.metadata.ParameterRangeVO;
import fr.lorlerex.oceanotron.valueObject.metadata.SpatioTemporalAxisNames;
import fr.lorlerex.oceanotron.valueObject.ocsml.RecordMetadataVO;

import java.util.Iterator;
import java.util.Map;

import org.geotoolkit.referencing.crs.DefaultGeographicCRS;
import org.joda.time.DateTime;
import org.opengis.referencing.crs.SingleCRS;

public class ThreddsCache {
	
	private ThreddsCatalog catalog;
	
	/**
	 * The catalog argument is stored, but loadCacheDatas overwrites it straight away, so a new
	 * cache always ends up with a freshly built catalog.
	 */
	public ThreddsCache(ThreddsCatalog catalog) {
		this.catalog = catalog;
		loadCacheDatas();
	}

	
	public void loadCacheDatas() {
		
		// Starting from an empty catalog on each load means a dataset dropped from the
		// configuration is gone after a reload.
		catalog = new ThreddsCatalog();
		
		ServiceLocator serviceLocator = ServiceLocator.instance();
		SessionManager sessionManager = serviceLocator.getSessionManager();
		try {
			Iterator<String> frontdesks = DataSetManager.getInstance().getFrontDesksMap().keySet().iterator();
			while (frontdesks.hasNext()) {
				
				String frontdesk = frontdesks.next();
				// The THREDDS frontdesk itself is skipped, so only datasets published through
				// other frontdesks enter the catalog.
				if (frontdesk.equals("THREDDS"))
					continue;
				
				DefineFrontDesk dfd = DataSetManager
						.getInstance().getFrontDesksMap().get(frontdesk);
				
				for (PublishedDataSet pds : dfd.getPublishedDataSet()) {

					// A dataset that fails is left out; the others are still put in the catalog.
					try {
						createOrEditThreddsDataSet(sessionManager, dfd, pds);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
			}
		} catch (ManagerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The definition is found through the published entry's ref. The catalog, however, is keyed by
	 * the definition's id, which is what lets a second frontdesk find an existing entry.
	 */
	private void createOrEditThreddsDataSet(SessionManager sessionManager, DefineFrontDesk dfd, PublishedDataSet pds) throws ManagerException, Exception {
			
			DefineDataSet dds = DataSetManager.getInstance()
					.getAllDataSetsDefinition().get(pds.getRef());
			
			// a dataset already published by another frontdesk only gets the new frontdesk added
			if(catalog.get(dds.getId()) != null){
				ThreddsDataSet dataset = catalog .get(dds.getId());
				dataset.addFrontDesk(dfd);
				
			}else{
				
				DataSetFeatureCollectionMetadataVO dataSetMetadata = sessionManager.getDataSetFeaturesCollectionMetadatas(dds.getId());
				
				// Datasets with no features are left out. If another frontdesk publishes the same
				// dataset, the null lookup leads to a fresh fetch, and the dataset is skipped
				// again while it still has no features.
				if (dataSetMetadata.getNumberOfFeatures() > 0 ){
					
					ThreddsDataSet dataset = new ThreddsDataSet();
					
					setThreddsDatasetBasicSettings(dfd, pds, dds, dataset,
							dataSetMetadata);
					
					setThreddsDatasetDocumentation(dds, dataset);
					
					setThreddsDatasetKeywords(dataset, dataSetMetadata);
					
					setThreddsDatasetPublisher(dataset);
					
					setThreddsDatasetGeospatialCoverage(dataset, dataSetMetadata);
					
					setThreddsDatasetTimeCoverage(dataset, dataSetMetadata);
					
					setThreddsDatasetVariables(dataset, dataSetMetadata);
					
					// The entry is stored only after every setter has returned. An exception
					// partway through, such as a failed cast, leaves no half-built dataset in the
					// catalog.
					catalog.put(dds.getId(), dataset);
					
				}
			}
	}


	/**
	 * One variable is built for each key of the oceanic parameter ranges. The phenomenon map and
	 * the record metadata map are looked up with the same standard name, giving the short name,
	 * the vocabulary name and the units. The vocabulary is the metadata's thesaurus.
	 */
	private void setThreddsDatasetVariables(ThreddsDataSet dataset,
			DataSetFeatureCollectionMetadataVO dataSetMetadata) {
		Map<String, ParameterRangeVO> oceanicRanges = dataSetMetadata.getOceanicParameterRanges();
		Map<String, RecordMetadataVO> recordMetadataMap = dataSetMetadata.getRecordMetadatas();
		
		Map<String, Phenomenon> phenomenonMap = dataSetMetadata.getPhenomenonsAsMap();
		
		ThreddsDataSetVariables variables = new ThreddsDataSetVariables();
		variables.setVocabulary(dataSetMetadata.getThesaurus());
		
		for (String standardName : oceanicRanges.keySet()) {
			Phenomenon pheno = phenomenonMap.get(standardName);
			RecordMetadataVO metadata = recordMetadataMap.get(standardName);
			ThreddsDataSetVariable variable = new ThreddsDataSetVariable ();
			variable.setName(pheno.getShortName());
			variable.setVocabularyName(pheno.getStandardName());
			variable.setUnits(metadata.getUnitsOfMeasure());
			variables.addVariable(variable);
			
		}
		dataset.setVariables(variables);
	}


	private void setThreddsDatasetTimeCoverage(ThreddsDataSet dataset,
			DataSetFeatureCollectionMetadataVO dataSetMetadata) {
		ThreddsDataSetTimeCoverage timeCoverage = new ThreddsDataSetTimeCoverage();
		// The T range bounds are cast to Joda DateTime and converted to java.util.Date. A bound of
		// any other type throws ClassCastException, and the dataset is then left out by the
		// caller's catch.
		ParameterRangeVO tAxis = dataSetMetadata.getSpatioTemporalParameterRanges().get(SpatioTemporalAxisNames.T);
		timeCoverage.setStart(((DateTime)tAxis.getMinValue()).toDate());
		timeCoverage.setEnd(((DateTime)tAxis.getMaxValue()).toDate());
		dataset.setTimeCoverage(timeCoverage);
	}


	/**
	 * Y bounds become the north-south extent in degrees_north. X bounds go through convertTo360
	 * and become the east-west extent in degrees_east. Z bounds become the up-down extent, whose
	 * units are the unit of the first axis of the Z coordinate system. The X CRS cast throws if
	 * that CRS is not a DefaultGeographicCRS.
	 */
	private void setThreddsDatasetGeospatialCoverage(ThreddsDataSet dataset,
			DataSetFeatureCollectionMetadataVO dataSetMetadata) {
		ThreddsDataSetGeospacialCoverage geospacialCoverage = new ThreddsDataSetGeospacialCoverage();
		ParameterRangeVO yAxis = dataSetMetadata.getSpatioTemporalParameterRanges().get(SpatioTemporalAxisNames.Y);
		ParameterRangeVO xAxis = dataSetMetadata.getSpatioTemporalParameterRanges().get(SpatioTemporalAxisNames.X);
		ParameterRangeVO zAxis = dataSetMetadata.getSpatioTemporalParameterRanges().get(SpatioTemporalAxisNames.Z);
		SingleCRS yCRS = dataSetMetadata.getSpatioTemporalParameterCRSs().get(SpatioTemporalAxisNames.Y);
		DefaultGeographicCRS crs = (DefaultGeographicCRS) dataSetMetadata.getSpatioTemporalParameterCRSs().get(SpatioTemporalAxisNames.X);
		SingleCRS zCRS = dataSetMetadata.getSpatioTemporalParameterCRSs().get(SpatioTemporalAxisNames.Z);
		geospacialCoverage.setNorthsouthStart((Double)yAxis.getMinValue());
		geospacialCoverage.setNorthsouthStop((Double)yAxis.getMaxValue());
		geospacialCoverage.setNorthsouthUnits("degrees_north");
		geospacialCoverage.setEastwestStart(LonLatPositionConverter.convertTo360((Double)xAxis.getMinValue()));
		geospacialCoverage.setEastwestStop(LonLatPositionConverter.convertTo360((Double)xAxis.getMaxValue()));
		geospacialCoverage.setEastwestUnits("degrees_east");
		geospacialCoverage.setUpdownStart((Double)zAxis.getMinValue());
		geospacialCoverage.setUpdownStop((Double)zAxis.getMaxValue());
		geospacialCoverage.setUpdownUnits(zCRS.getCoordinateSystem().getAxis(0).getUnit().toString());
		dataset.setGeospacialCoverage(geospacialCoverage );
	}

	/**
	 * Both values come from the ContactName and ContactEmail config properties. The empty-string
	 * defaults are overwritten as soon as both reads succeed.
	 */
	private void setThreddsDatasetPublisher(ThreddsDataSet dataset) {
		String name = "";
		String email = "";
		try {
			name = DataSetManager.getInstance()
					.getConfigProperty("ContactName");
			email = DataSetManager.getInstance().getConfigProperty(
					"ContactEmail");
		} catch (ManagerException e) {
			// This is unchecked, so loadCacheDatas leaves the dataset out through its catch.
			throw new StorageUnitSessionException(e);
		}
		ThreddsDataSetPublisher publisher = new ThreddsDataSetPublisher(name, email);
		dataset.setPublisher(publisher);
	}


	/**
	 * One keyword is added per oceanic parameter, pairing the thesaurus with the parameter's
	 * standard name.
	 */
	private void setThreddsDatasetKeywords(ThreddsDataSet dataset,
			DataSetFeatureCollectionMetadataVO dataSetMetadata) {
		Map<String, ParameterRangeVO> oceanicRanges = dataSetMetadata.getOceanicParameterRanges();
		for (String standardName : oceanicRanges.keySet()) {
			dataset.addKeyword(new ThreddsDataSetKeyword(dataSetMetadata.getThesaurus(),standardName));
		}
	}

	/**
	 * If several parameters are named EXTERNAL_DOCUMENTATION, the last one wins. If none is, the
	 * documentation holds an empty string.
	 */
	private void setThreddsDatasetDocumentation(DefineDataSet dds,
			ThreddsDataSet dataset) {
		String doc = "";
		for (Parameter p: dds.getParameter()) {
			if(p.getName().equals("EXTERNAL_DOCUMENTATION"))
				doc = p.getContent();
		}
		
		dataset.setDocumentation(new ThreddsDataSetDocumentation(doc));
	}


	/**
	 * Links the dataset to its definition, its published entry and its metadata, and records the
	 * first frontdesk; later frontdesks are added in createOrEditThreddsDataSet.
	 */
	private void setThreddsDatasetBasicSettings(DefineFrontDesk dfd,
			PublishedDataSet pds, DefineDataSet dds, ThreddsDataSet dataset,
			DataSetFeatureCollectionMetadataVO dataSetMetadata) {
		dataset.setDefineDataSet(dds);
		
		dataset.setPublishedDataSet(pds);
		
		dataset.addFrontDesk(dfd);
		
		dataset.setDataSetMetadata(dataSetMetadata);
	}


	public ThreddsCatalog getCatalog() {
		return catalog;
	}

	/**
	 * A catalog set here is replaced by the next call to loadCacheDatas.
	 */
	public void setCatalog(ThreddsCatalog catalog) {
		this.catalog = catalog;
	}

}
