package eb.tresos.demxpath;

import dreisoft.tresos.datamodel2.api.model.Cache;
import dreisoft.tresos.datamodel2.api.model.DCtxt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Lookup tables built from the Dem module configuration and held in Cache instances, so the XPath
 * checks can test membership instead of walking the model each time. Every builder reads only the
 * first Dem module, and those using DemConfigSet read only its first entry.
 */
public class DemCache {
	/**
	 * Holds DID class names from getName, not paths, so lookups must compare node names.
	 */
	public static final Cache<HashSet<String>> REF_DID_CLASS = new Cache<>(DemCache::buildRefDidClass);

	public static final Cache<HashSet<String>> REF_SPN_CLASS = new Cache<>(DemCache::buildRefSPNClass);

	/**
	 * Unlike the name-based sets, this one stores full node paths, so a lookup has to use the
	 * candidate node's getPath.
	 */
	public static final Cache<HashSet<String>> REF_SPN_DATA_ELEMENT_CLASS = new Cache<>(
			DemCache::buildRefSPNDataElementClass);

	public static final Cache<HashSet<String>> REF_FREEZE_FRAME_CLASS = new Cache<>(DemCache::buildFreezeFrameClass);

	public static final Cache<HashSet<String>> REF_J1939_FREEZE_FRAME_CLASS = new Cache<>(
			DemCache::buildJ1939FreezeFrameClass);

	/**
	 * Holds paths of the referenced data element classes, not names.
	 */
	public static final Cache<HashSet<String>> REF_DATA_ELEMENT_CLASS = new Cache<>(
			DemCache::buildRefDataElementClass);

	/**
	 * Holds paths of the referenced data element classes, not names.
	 */
	public static final Cache<HashSet<String>> REF_DID_DATA_ELEMENT_CLASS = new Cache<>(
			DemCache::buildRefDidDataElementClass);

	/**
	 * Holds paths of the referenced data element classes, not names.
	 */
	public static final Cache<HashSet<String>> REF_PID_DATA_ELEMENT_CLASS = new Cache<>(
			DemCache::buildRefPidDataElementClass);

	/**
	 * Holds a short name, or an empty string when no valid reference is configured, so the value
	 * is never null.
	 */
	public static final Cache<String> OBD_INPUT_VEHICLE_SPEED = new Cache<>(
			DemCache::buildDataElementClass_OBDInputVehicleSpeed);

	public static final Cache<String> OBD_TIME_SINCE_ENGINE_START = new Cache<>(
			DemCache::buildDataElementClass_OBDTimeSinceEngineStart);

	/**
	 * False when the parameter is absent, which callers treat like disabled handling.
	 */
	public static final Cache<Boolean> OBD_CENTRALIZED_PID31_HANDLING = new Cache<>(
			DemCache::buildDataElementClass_OBDCentralizedPID31Handling);

	public static final Cache<Boolean> OBD_CENTRALIZED_PID21_HANDLING = new Cache<>(
			DemCache::buildDataElementClass_OBDCentralizedPID21Handling);

	/**
	 * Maps DTC class short name to the number of event parameters referencing it, so shared use of
	 * one class stays visible.
	 */
	public static final Cache<HashMap<String, Integer>> REF_DTC_CLASS = new Cache<>(DemCache::buildDTCClassRef);

	/**
	 * Only the first Dem module configuration is read through this path.
	 */
	private static final String DEM_GENERAL_PATH = "as:modconf('Dem')[1]/DemGeneral";

	/**
	 * The [1] selects only the first configuration set, so event parameters in any further set are
	 * ignored by every builder using this path.
	 */
	private static final String DEM_CONFIG_SET_PATH = "as:modconf('Dem')[1]/DemConfigSet/*[1]";

	/**
	 * Collects names of DID classes referenced from any DemFreezeFrameClass. Invalid references
	 * are skipped, and a class referenced from several freeze frame classes is stored once. Yields
	 * an empty set when no freeze frame classes exist.
	 */
	private static HashSet<String> buildRefDidClass(DCtxt ctxt) {
		// Create a HashSet to store the unique references of DID classes
		HashSet<String> refDidClassSet = new HashSet<>();

		// Get the DemGeneral node
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the DemFreezeFrameClass entries
		String freezeFrameClassPath = demGeneral.getPath() + "/DemFreezeFrameClass";

		// Get the list of DemFreezeFrameClass entries
		List<DCtxt> ffClassList = ctxt.any.getEntries(freezeFrameClassPath);

		// Iterate over each DemFreezeFrameClass entry
		for (DCtxt ffClassItr : ffClassList) {
			// Get the list of DemDidClassRef entries for the current DemFreezeFrameClass
			// entry
			List<DCtxt> didClassRef = ctxt.ref.getEntries(ffClassItr.getPath() + "/DemDidClassRef");

			// Iterate over each DemDidClassRef entry
			for (DCtxt didClassRefItr : didClassRef) {
				// Check if the reference is valid
				if (didClassRefItr.ref.isValidRef()) {
					// Get the referenced DID class
					DCtxt refDidClass = didClassRefItr.ref.getRef();

					// Add the name of the referenced DID class to the set
					refDidClassSet.add(refDidClass.getName());
				}
			}
		}

		// Return the set of unique DID class references
		return refDidClassSet;
	}

	/**
	 * Collects names of SPN classes referenced from any DemJ1939FreezeFrameClass. Invalid
	 * references are skipped and duplicates collapse into one entry.
	 */
	private static HashSet<String> buildRefSPNClass(DCtxt ctxt) {
		// Create a HashSet to store the unique references of SPN classes
		HashSet<String> refSPNClassSet = new HashSet<>();

		// Get the DemGeneral node
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the DemJ1939FreezeFrameClass entries
		String j1939FreezeFrameClassPath = demGeneral.getPath() + "/DemJ1939FreezeFrameClass";

		// Get the list of DemJ1939FreezeFrameClass entries
		List<DCtxt> ffClassList = ctxt.any.getEntries(j1939FreezeFrameClassPath);

		// Iterate over each DemJ1939FreezeFrameClass entry
		for (DCtxt ffClassItr : ffClassList) {
			// Get the list of DemSPNClassRef entries for the current
			// DemJ1939FreezeFrameClass entry
			List<DCtxt> spnClassRef = ctxt.ref.getEntries(ffClassItr.getPath() + "/DemSPNClassRef");

			// Iterate over each DemSPNClassRef entry
			for (DCtxt spnClassRefItr : spnClassRef) {
				// Check if the reference is valid
				if (spnClassRefItr.ref.isValidRef()) {
					// Get the referenced SPN class
					DCtxt refSPNClass = spnClassRefItr.ref.getRef();

					// Add the name of the referenced SPN class to the set
					refSPNClassSet.add(refSPNClass.getName());
				}
			}
		}

		// Return the set of unique SPN class references
		return refSPNClassSet;
	}

	/**
	 * Collects paths, not names, of data element classes reached through each DemSPNClass's single
	 * DemSPNDataElementClassRef. An SPN class without a valid reference adds nothing.
	 */
	private static HashSet<String> buildRefSPNDataElementClass(DCtxt ctxt) {
		// Initialize a HashSet to store the unique references of data element classes
		HashSet<String> spnDataElementClassRef = new HashSet<>();

		// Get the DemGeneral node
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the DemSPNClass entries
		String spnClassPath = demGeneral.getPath() + "/DemSPNClass";

		// Get the list of DemSPNClass entries
		List<DCtxt> spnClassList = ctxt.any.getEntries(spnClassPath);

		// Iterate over each DemSPNClass entry
		for (DCtxt spnClassItr : spnClassList) {
			// Construct the path for the DemSPNDataElementClassRef entry
			String demSPNDataElementClassRefPath = spnClassItr.getPath() + "/DemSPNDataElementClassRef";

			// Check if the reference is valid
			if (ctxt.ref.isValidRef(demSPNDataElementClassRefPath)) {
				// Get the referenced data element class
				spnDataElementClassRef.add(ctxt.ref.getRef(demSPNDataElementClassRefPath).getPath());
			}
		}

		// Return the set of unique data element class references
		return spnDataElementClassRef;
	}

	/**
	 * Collects names of freeze frame classes in use. These are each event's
	 * DemFreezeFrameClassRef, plus its development A and B references when
	 * DemDevFreezeFrameSupport is set, plus the common freeze frame data class references in
	 * DemGeneral. The support flag is read once so the per-event and general parts apply the same
	 * setting. The general references are optional, so their existence is tested before the
	 * reference itself.
	 */
	private static HashSet<String> buildFreezeFrameClass(DCtxt ctxt) {
		// Initialize a HashSet to store the unique references of freeze frame classes
		HashSet<String> freezeFrameClassRefSet = new HashSet<>();

		// Check if development freeze frame support is enabled
		boolean devFFSupport = ctxt.xpath.get("as:modconf('Dem')[1]/DemGeneral/DemDevFreezeFrameSupport").var
				.getBool();

		// Get the first configuration set
		DCtxt configSet = ctxt.xpath.get(DEM_CONFIG_SET_PATH);

		// Get the DemGeneral node
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the DemEventParameter entries
		String eventParameterPath = configSet.getPath() + "/DemEventParameter";

		// Get the list of DemEventParameter entries
		List<DCtxt> eventParameters = ctxt.any.getEntries(eventParameterPath);

		// Iterate over each DemEventParameter entry
		for (DCtxt eventParameterItr : eventParameters) {
			// Construct the path for the DemFreezeFrameClassRef entry
			String freezeFrameClassRefPath = eventParameterItr.getPath() + "/DemFreezeFrameClassRef";

			// Check if the reference is valid
			if (ctxt.ref.isValidRef(freezeFrameClassRefPath)) {
				// Add the name of the referenced freeze frame class to the set
				freezeFrameClassRefSet.add(ctxt.ref.getRef(freezeFrameClassRefPath).getName());
			}

			// If development freeze frame support is enabled
			if (devFFSupport) {
				// Construct the path for the DemDevFreezeFrameAClassRef entry
				String devFreezeFrameAClassRefPath = eventParameterItr.getPath() + "/DemDevFreezeFrameAClassRef";

				// Check if the reference is valid
				if (ctxt.ref.isValidRef(devFreezeFrameAClassRefPath)) {
					// Add the name of the referenced development freeze frame class to the set
					freezeFrameClassRefSet.add(ctxt.ref.getRef(devFreezeFrameAClassRefPath).getName());
				}

				// Construct the path for the DemDevFreezeFrameBClassRef entry
				String devFreezeFrameBClassRefPath = eventParameterItr.getPath() + "/DemDevFreezeFrameBClassRef";

				// Check if the reference is valid
				if (ctxt.ref.isValidRef(devFreezeFrameBClassRefPath)) {
					// Add the name of the referenced development freeze frame class to the set
					freezeFrameClassRefSet.add(ctxt.ref.getRef(devFreezeFrameBClassRefPath).getName());
				}
			}
		}

		// Construct the path for the DemCommonFFDataClassRef entry
		String commonFFDataClassRefPath = demGeneral.getPath() + "/DemCommonFFDataClassRef";

		// Check if the reference exists and is valid
		if (ctxt.isExisting(commonFFDataClassRefPath)
				&& ctxt.ref.isValidRef(commonFFDataClassRefPath)) {
			// Add the name of the referenced common freeze frame data class to the set
			freezeFrameClassRefSet.add(ctxt.ref.getRef(commonFFDataClassRefPath).getName());
		}

		// If development freeze frame support is enabled
		if (devFFSupport) {
			// Construct the path for the DemCommonFFDataDevAClassRef entry
			String commonFFDataDevAClassRefPath = demGeneral.getPath() + "/DemCommonFFDataDevAClassRef";

			// Check if the reference exists and is valid
			if (ctxt.isExisting(commonFFDataDevAClassRefPath)
					&& ctxt.ref.isValidRef(commonFFDataDevAClassRefPath)) {
				// Add the name of the referenced common development A freeze frame data class
				// to the set
				freezeFrameClassRefSet.add(ctxt.ref.getRef(commonFFDataDevAClassRefPath).getName());
			}
		}
		// Return the set of freeze frame class references
		return freezeFrameClassRefSet;
	}

	/**
	 * Collects names of J1939 freeze frame classes referenced by event parameters. When
	 * DemJ1939FreezeFrameSupport is false the set stays empty whatever the events reference, so
	 * every J1939 freeze frame class check then returns false.
	 */
	private static HashSet<String> buildJ1939FreezeFrameClass(DCtxt ctxt) {
		// Initialize a HashSet to store the unique references of J1939 freeze frame
		// classes
		HashSet<String> j1939freezeFrameClassRefSet = new HashSet<>();

		// Check if J1939 freeze frame support is enabled
		boolean j1939FFSupport = ctxt.xpath
				.get("as:modconf('Dem')[1]/DemGeneral/DemGeneralJ1939/DemJ1939FreezeFrameSupport").var
				.getBool();

		// Get the first configuration set
		DCtxt configSet = ctxt.xpath.get(DEM_CONFIG_SET_PATH);

		// Construct the path for the DemEventParameter entries
		String eventParameterPath = configSet.getPath() + "/DemEventParameter";

		// Get the list of DemEventParameter entries
		List<DCtxt> eventParameters = ctxt.any.getEntries(eventParameterPath);

		// If J1939 freeze frame support is enabled
		if (j1939FFSupport) {
			// Iterate over each DemEventParameter entry
			for (DCtxt eventParameterItr : eventParameters) {
				// Construct the path for the DemJ1939FreezeFrameClassRef entry
				String freezeFrameClassRefPath = eventParameterItr.getPath() + "/DemJ1939FreezeFrameClassRef";

				// Check if the reference is valid
				if (ctxt.ref.isValidRef(freezeFrameClassRefPath)) {
					// Add the name of the referenced J1939 freeze frame class to the set
					j1939freezeFrameClassRefSet.add(ctxt.ref.getRef(freezeFrameClassRefPath).getName());
				}
			}
		}
		// Return the set of J1939 freeze frame class references
		return j1939freezeFrameClassRefSet;
	}

	/**
	 * Collects paths of data element classes referenced by any DemExtendedDataRecordClass. Invalid
	 * references are skipped.
	 */
	private static HashSet<String> buildRefDataElementClass(DCtxt ctxt) {
		// Initialize a HashSet to store the unique references of data element classes
		HashSet<String> dataElementClassRef = new HashSet<>();

		// Get the DemGeneral node
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the DemExtendedDataRecordClass entries
		String extendedDataRecordClassPath = demGeneral.getPath() + "/DemExtendedDataRecordClass";

		// Get the list of DemExtendedDataRecordClass entries
		List<DCtxt> extendedDataRecordClassList = ctxt.any.getEntries(extendedDataRecordClassPath);

		// Iterate over each DemExtendedDataRecordClass entry
		for (DCtxt extendedDataRecordClassItr : extendedDataRecordClassList) {
			// Get the list of DemDataElementClassRef entries for the current
			// DemExtendedDataRecordClass entry
			List<DCtxt> dataElementClassRefList = ctxt.ref
					.getEntries(extendedDataRecordClassItr.getPath() + "/DemDataElementClassRef");

			// Iterate over each DemDataElementClassRef entry
			for (DCtxt dataElementClassRefItr : dataElementClassRefList) {
				// Check if the reference is valid
				if (dataElementClassRefItr.ref.isValidRef()) {
					// Get the referenced data element class and add its path to the set
					dataElementClassRef.add(dataElementClassRefItr.ref.getRef().getPath());
				}
			}
		}
		// Return the set of data element class references
		return dataElementClassRef;
	}

	/**
	 * Collects paths of data element classes referenced by any DemDidClass. Invalid references are
	 * skipped.
	 */
	private static HashSet<String> buildRefDidDataElementClass(DCtxt ctxt) {
		// Initialize a HashSet to store the unique references of data element classes
		HashSet<String> didDataElementClassRef = new HashSet<>();

		// Get the DemGeneral node
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the DemDidClass entries
		String didClassPath = demGeneral.getPath() + "/DemDidClass";

		// Get the list of DemDidClass entries
		List<DCtxt> didClassList = ctxt.any.getEntries(didClassPath);

		// Iterate over each DemDidClass entry
		for (DCtxt didClassItr : didClassList) {
			// Get the list of DemDidDataElementClassRef entries for the current
			// DemDidClass entry
			List<DCtxt> didDataElementClassRefList = ctxt.ref
					.getEntries(didClassItr.getPath() + "/DemDidDataElementClassRef");

			// Iterate over each DemDidDataElementClassRef entry
			for (DCtxt didDataElementClassRefItr : didDataElementClassRefList) {
				// Check if the reference is valid
				if (didDataElementClassRefItr.ref.isValidRef()) {
					// Get the referenced didDataElementClass and add its path to the set
					didDataElementClassRef.add(didDataElementClassRefItr.ref.getRef().getPath());
				}
			}
		}
		// Return the set of data element class references
		return didDataElementClassRef;
	}

	/**
	 * Collects paths of data element classes referenced from the DemPidDataElement entries of each
	 * DemPidClass in the first configuration set. DemPidClass may be absent, so its existence is
	 * tested first, and the result is then empty.
	 */
	private static HashSet<String> buildRefPidDataElementClass(DCtxt ctxt) {
		// Initialize a HashSet to store the unique references of PID data element
		// classes
		HashSet<String> pidDataElementClassRef = new HashSet<>();

		// Get the first DemConfigSet node
		DCtxt configSet = ctxt.xpath.get(DEM_CONFIG_SET_PATH);

		// Construct the path for the DemPidClass entries
		String pidClassPath = configSet.getPath() + "/DemPidClass";

		// Check if DemPidClass exists
		if (ctxt.isExisting(pidClassPath)) {
			// Get the list of DemPidClass entries
			List<DCtxt> pidClassList = ctxt.any.getEntries(pidClassPath);

			// Iterate over each DemPidClass entry
			for (DCtxt pidClassItr : pidClassList) {
				// Get the list of DemPidDataElement entries for the current DemPidClass entry
				List<DCtxt> pidDataElementList = ctxt.any.getEntries(pidClassItr.getPath() + "/DemPidDataElement");

				// Iterate over each DemPidDataElement entry
				for (DCtxt pidDataElementItr : pidDataElementList) {
					// Construct the path for the DemPidDataElementClassRef
					// entry
					String pidDataElementItrPath = pidDataElementItr.getPath() + "/DemPidDataElementClassRef";

					// Check if the reference is valid
					if (ctxt.ref.isValidRef(pidDataElementItrPath)) {
						// Get the referenced PID data element class and add its path to the set
						pidDataElementClassRef.add(ctxt.ref.getRef(pidDataElementItrPath).getPath());
					}
				}
			}
		}
		// Return the set of PID data element class references
		return pidDataElementClassRef;
	}

	/**
	 * Returns the short name of the data element class used as the OBD vehicle speed input.
	 * Returns an empty string when the parameter is absent or its reference is invalid, so callers
	 * can call equals on the result without a null check.
	 */
	private static String buildDataElementClass_OBDInputVehicleSpeed(DCtxt ctxt) {
		// Initialize an empty string for the OBD vehicle speed data element class
		String obdInputVehicleSpeed = "";

		// Get the DemGeneral node
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the DemOBDInputVehicleSpeed entry
		String obdInputVehicleSpeedPath = demGeneral.getPath() + "/DemGeneralOBD/DemOBDInputVehicleSpeed";

		// Check if DemOBDInputVehicleSpeed exists and if it is a valid reference
		if (ctxt.isExisting(obdInputVehicleSpeedPath)
				&& ctxt.ref.isValidRef(obdInputVehicleSpeedPath)) {
			// Get the short name of the referenced OBD input vehicle speed
			obdInputVehicleSpeed = ctxt.ref.getRef(obdInputVehicleSpeedPath).getShortName();
		}

		// Return the OBD input vehicle speed data element class
		return obdInputVehicleSpeed;
	}

	// Method to build the OBD time since engine start data element class
	private static String buildDataElementClass_OBDTimeSinceEngineStart(DCtxt ctxt) {
		// Initialize an empty string for OBD time since engine start data element class
		String obdTimeSinceEngineStart = "";

		// Get the DemGeneral element from the configuration context
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the OBD time since engine start data element
		String obdTimeSinceEngineStartPath = demGeneral.getPath() + "/DemGeneralOBD/DemOBDTimeSinceEngineStart";

		// Check if the OBD time since engine start data element exists and is a valid
		// reference
		if (ctxt.isExisting(obdTimeSinceEngineStartPath)
				&& ctxt.ref.isValidRef(obdTimeSinceEngineStartPath)) {

			// Get the short name of the referenced data element
			obdTimeSinceEngineStart = ctxt.ref.getRef(obdTimeSinceEngineStartPath).getShortName();
		}

		// Return the short name of the OBD time since engine start data element
		return obdTimeSinceEngineStart;
	}

	// Method to build the OBD centralized PID 31 handling value
	private static boolean buildDataElementClass_OBDCentralizedPID31Handling(DCtxt ctxt) {
		// Initialize a boolean variable to store the OBD centralized PID 31 handling
		// value
		boolean obdCentralizedPID31Handling = false;

		// Get the DemGeneral element from the configuration context
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the OBD centralized PID 31 handling element
		String obdCentralizedPID31HandlingPath = demGeneral.getPath() + "/DemGeneralOBD/DemOBDCentralizedPID31Handling";

		// Check if the OBD centralized PID 31 handling element exists
		if (ctxt.isExisting(obdCentralizedPID31HandlingPath)) {
			// Retrieve the boolean value of the OBD centralized PID 31 handling element
			obdCentralizedPID31Handling = ctxt.any.get(obdCentralizedPID31HandlingPath).var.getBool();
		}

		// Return the OBD centralized PID 31 handling boolean value
		return obdCentralizedPID31Handling;
	}

	// Method to build the OBD centralized PID 21 handling boolean value
	private static boolean buildDataElementClass_OBDCentralizedPID21Handling(DCtxt ctxt) {
		// Initialize a boolean variable to store the OBD centralized PID 21 handling
		// value
		boolean obdCentralizedPID21Handling = false;

		// Get the DemGeneral element from the configuration context
		DCtxt demGeneral = ctxt.xpath.get(DEM_GENERAL_PATH);

		// Construct the path for the OBD centralized PID 21 handling element
		String obdCentralizedPID21HandlingPath = demGeneral.getPath() + "/DemGeneralOBD/DemOBDCentralizedPID21Handling";

		// Check if the OBD centralized PID 21 handling element exists
		if (ctxt.isExisting(obdCentralizedPID21HandlingPath)) {
			// Retrieve the boolean value of the OBD centralized PID 21 handling element
			obdCentralizedPID21Handling = ctxt.any.get(obdCentralizedPID21HandlingPath).var.getBool();
		}

		// Return the OBD centralized PID 21 handling boolean value
		return obdCentralizedPID21Handling;
	}

	/**
	 * Counts event parameters per referenced DTC class short name. Example: three events, two
	 * referencing class A and one referencing B, give {A=2, B=1}. Events without a valid reference
	 * are not counted, and a class nobody references gets no key at all.
	 */
	private static HashMap<String, Integer> buildDTCClassRef(DCtxt ctxt) {
		// Initialize a HashMap to store the DTC class references and their
		// corresponding counts
		HashMap<String, Integer> dtcClassRef = new HashMap<>();

		// Get the first DemConfigSet element from the configuration context
		DCtxt demConfigSetCtx = ctxt.xpath.get(DEM_CONFIG_SET_PATH);

		// Construct the path for the DemEventParameter elements
		String eventParameterPath = demConfigSetCtx.getPath() + "/DemEventParameter";

		// Retrieve the list of DemEventParameter elements
		List<DCtxt> eventParameterList = ctxt.any.getEntries(eventParameterPath);

		// Iterate over each DemEventParameter element
		for (DCtxt eventParameterItr : eventParameterList) {
			// Construct the path for the DemDTCClassRef element
			String dtcClassRefPath = eventParameterItr.getPath() + "/DemDTCClassRef";

			// Check if the DemDTCClassRef element is a valid reference
			if (ctxt.ref.isValidRef(dtcClassRefPath)) {
				// Retrieve the short name of the referenced DemDTCClassRef
				String name = ctxt.ref.getRef(dtcClassRefPath).getShortName();

				// Get the current count of the DTC class reference from the HashMap
				Integer freq = dtcClassRef.get(name);

				// If the DTC class reference is not already in the HashMap, add it with a count
				// of 1
				if (freq == null) {
					// The first sighting starts the count at 1. A null from get means the key is
					// absent, because stored counts are never null.
					dtcClassRef.put(name, 1);
				} else {
					// If the DTC class reference is already in the HashMap, increment its count
					dtcClassRef.put(name, freq + 1);
				}
			}
		}
		// Return the HashMap containing the DTC class references and their counts
		return dtcClassRef;
	}
}
