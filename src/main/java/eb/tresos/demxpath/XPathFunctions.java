package eb.tresos.demxpath;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.datamodel2.api.model.xpath.AbstractXPathFunctions;
import dreisoft.tresos.datamodel2.api.model.xpath.CurrentContext;
import dreisoft.tresos.lib2.api.log.APIInvalidOperationException;

/**
 * XPath functions for Dem configuration checks. Each takes the evaluation context and a node
 * argument and returns a Boolean boxed as Object.
 */
public class XPathFunctions extends AbstractXPathFunctions {
	/**
	 * Returns whether the node's name is referenced as DID class by a freeze frame class.
	 */
	public static Object DidClassVerify(CurrentContext context, Object obj) throws APIInvalidOperationException {
		DCtxt ctxt = context.getDCtxt();
		DCtxt node = toDCtxt(obj);
		// Matches by name, so any node whose name equals a referenced DID class name yields true.
		return DemCache.REF_DID_CLASS.get(ctxt).contains(node.getName());
	}

	/**
	 * Returns whether the node's name is referenced as SPN class by a J1939 freeze frame class.
	 */
	public static Object SPNClassVerify(CurrentContext context, Object obj) throws APIInvalidOperationException {
		DCtxt ctxt = context.getDCtxt();
		DCtxt node = toDCtxt(obj);
		return DemCache.REF_SPN_CLASS.get(ctxt).contains(node.getName());

	}

	/**
	 * Returns whether the node's name is referenced as freeze frame class.
	 */
	public static Object FreezeFrameClassVerify(CurrentContext context, Object obj) throws APIInvalidOperationException {
		DCtxt ctxt = context.getDCtxt();
		DCtxt node = toDCtxt(obj);
		// Covers normal, development and common freeze frame references alike; development ones
		// count only when that support is enabled.
		return DemCache.REF_FREEZE_FRAME_CLASS.get(ctxt).contains(node.getName());
	}

	/**
	 * Returns whether the node's name is referenced as J1939 freeze frame class by an event parameter.
	 */
	public static Object J1939FreezeFrameClassVerify(CurrentContext context, Object obj)
			throws APIInvalidOperationException {
		DCtxt ctxt = context.getDCtxt();
		DCtxt node = toDCtxt(obj);
		// Always false while J1939 freeze frame support is disabled, since the cached set is then
		// empty.
		return DemCache.REF_J1939_FREEZE_FRAME_CLASS.get(ctxt).contains(node.getName());
	}

	/**
	 * Returns true if the data element class is not referenced and, unless centralized PID 21 and
	 * PID 31 handling are both enabled, is not used as OBD vehicle speed or time since engine start input.
	 */
	public static Object DataElementClassVerify(CurrentContext context, Object obj)
			throws APIInvalidOperationException {
		DCtxt node = toDCtxt(obj);
		DCtxt ctxt = context.getDCtxt();
		boolean verify;

		// All four sets hold paths, so they are compared with the node's path rather than its name.
		if ((DemCache.REF_DID_DATA_ELEMENT_CLASS.get(ctxt).contains(node.getPath()))
				|| (DemCache.REF_PID_DATA_ELEMENT_CLASS.get(ctxt).contains(node.getPath()))
				|| (DemCache.REF_DATA_ELEMENT_CLASS.get(ctxt).contains(node.getPath()))
				|| (DemCache.REF_SPN_DATA_ELEMENT_CLASS.get(ctxt).contains(node.getPath()))) {
			verify = false;
		} else {		
			// Example: with PID21 and PID31 centralized handling both true, the OBD input checks
			// are skipped and the result is true. If either is false or absent, the node also must
			// not be the vehicle speed or time since engine start input.
			if (!DemCache.OBD_CENTRALIZED_PID21_HANDLING.get(ctxt)
					|| !DemCache.OBD_CENTRALIZED_PID31_HANDLING.get(ctxt)) {
				String obdVehiclePath = DemCache.OBD_INPUT_VEHICLE_SPEED.get(ctxt);
				verify = !obdVehiclePath.equals(node.getName());
				if (verify) {
					// Only looked up once the vehicle speed comparison has passed.
					String obdTimeEnginePath = DemCache.OBD_TIME_SINCE_ENGINE_START.get(ctxt);
					verify = !obdTimeEnginePath.equals(node.getName());
				}
			} else {
				verify = true;
			}
		}
		return verify;
	}

	/**
	 * Returns whether the node's name is referenced as DTC class by an event parameter.
	 */
	public static Object DTCClassVerify(CurrentContext context, Object obj)
			throws APIInvalidOperationException {
		DCtxt ctxt = context.getDCtxt();
		DCtxt node = toDCtxt(obj);
		// Uses the map only for presence; the counts matter to DTCClassRefVerify.
		return DemCache.REF_DTC_CLASS.get(ctxt).containsKey(node.getName());
	}

	/**
	 * Returns whether the referenced DTC class is used by more than one event parameter and has an OBD DTC.
	 */
	public static Object DTCClassRefVerify(CurrentContext context, Object obj)
			throws APIInvalidOperationException {
		DCtxt ctxt = context.getDCtxt();
		DCtxt node = toDCtxt(obj);
		// The reference is checked for validity first, so getRef is reached only for valid
		// references. A count above one means at least two event parameters share the DTC class.
		return (node.ref.isValidRef() && DemCache.REF_DTC_CLASS.get(ctxt).get(node.ref.getRef().getName()) > 1
				&& ctxt.isExisting(node.ref.getRef().getPath()+"/DemObdDTC"));
	}
}
