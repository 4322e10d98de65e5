package fr.lorlerex.oceanotron.manager.dataset;

import fr.lorlerex.oceanotron.manager.ManagerException;
import fr.lorlerex.oceanotron.manager.SessionManager;
import fr.lorlerex.oceanotron.valueObject.metadata.DataSetFeatureCollectionMetadataVO;

/**
 * The index of one data set: its collection metadata, computed once from its data. Kept by the
 * DataSetManager, it answers later metadata calls.
 */
public class DataSetModelExtractor {

	private final DataSetFeatureCollectionMetadataVO metadata;

	/**
	 * Computes the index. The manager of a fresh configuration holds no index yet, so the
	 * metadata is always read from the data.
	 */
	public DataSetModelExtractor(SessionManager sessionManager, String ref, String featureType,
			boolean firstLaunch) throws ManagerException {
		metadata = sessionManager.getDataSetFeaturesCollectionMetadatas(ref);
	}

	public DataSetFeatureCollectionMetadataVO getMetadata() {
		return metadata;
	}
}
