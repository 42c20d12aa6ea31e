/*
 * Loads the sample configuration into a DCtxt tree, either as it is or with literal text swaps,
 * and makes a CurrentContext on its root. It then passes nodes picked by absolute path to the
 * XPathFunctions checks and compares each boolean with the expected one. load must run before
 * node, because node reads the root that load sets. Each test loads afresh, and a second load
 * replaces both root and context.
 */
package eb.tresos.demxpath;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.datamodel2.api.model.xpath.CurrentContext;

/**
 * Calls the XPath functions as the tool does, on stubs/Dem.xml or a small variant of it.
 */
public class XPathFunctionsTest {
	/**
	 * Parent of the class containers under DemGeneral: Did, SPN, freeze frame, J1939 freeze frame
	 * and data element classes.
	 */
	private static final String GENERAL = "/config/Dem/DemGeneral";

	/**
	 * Only the first config set is queried, although the sample also has a second one that
	 * references FF_1 and DTC_2.
	 */
	private static final String SET = "/config/Dem/DemConfigSet/DemConfigSet_0";

	/**
	 * Replaced by every load; node resolves its paths from here.
	 */
	private DCtxt root;

	private CurrentContext context;

	/**
	 * Reads stubs/Dem.xml with each pair of strings replaced, the first by the second.
	 */
	private void load(String... replacements) throws Exception {
		// The path is relative, so tests must run with the project directory as the working
		// directory.
		String xml = Files.readString(Paths.get("stubs/Dem.xml"));
		// Arguments are taken in pairs, search text and then replacement, applied in order. An odd
		// count makes the read of replacements[i + 1] throw.
		for (int i = 0; i < replacements.length; i += 2) {
			// String.replace swaps every literal occurrence, with no regex, so one pair rewrites
			// all matching elements in the file.
			xml = xml.replace(replacements[i], replacements[i + 1]);
		}
		root = DCtxt.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		context = new CurrentContext(root);
	}

	private DCtxt node(String path) {
		// Returns the first element the path selects, or null when it selects none.
		return root.xpath.get(path);
	}

	@Test
	public void didClassVerify() throws Exception {
		load();
		// FF_0 also holds a dangling DemDidClassRef, which is skipped.
		assertEquals(true, XPathFunctions.DidClassVerify(context, node(GENERAL + "/DemDidClass/Did_0")));
		assertEquals(false, XPathFunctions.DidClassVerify(context, node(GENERAL + "/DemDidClass/Did_1")));
	}

	@Test
	public void spnClassVerify() throws Exception {
		load();
		assertEquals(true, XPathFunctions.SPNClassVerify(context, node(GENERAL + "/DemSPNClass/Spn_0")));
		assertEquals(false, XPathFunctions.SPNClassVerify(context, node(GENERAL + "/DemSPNClass/Spn_1")));
	}

	@Test
	public void freezeFrameClassVerify() throws Exception {
		load();
		assertEquals(true, XPathFunctions.FreezeFrameClassVerify(context, node(GENERAL + "/DemFreezeFrameClass/FF_0")));
		// FF_1 is referenced only from the second DemConfigSet.
		assertEquals(false, XPathFunctions.FreezeFrameClassVerify(context, node(GENERAL + "/DemFreezeFrameClass/FF_1")));
	}

	@Test
	public void j1939FreezeFrameClassVerify() throws Exception {
		load();
		assertEquals(true, XPathFunctions.J1939FreezeFrameClassVerify(context,
				node(GENERAL + "/DemJ1939FreezeFrameClass/J1939FF_0")));
		assertEquals(false, XPathFunctions.J1939FreezeFrameClassVerify(context,
				node(GENERAL + "/DemJ1939FreezeFrameClass/J1939FF_1")));
	}

	@Test
	public void dataElementClassVerify() throws Exception {
		load();
		assertEquals(true, XPathFunctions.DataElementClassVerify(context, node(GENERAL + "/DemDataElementClass/DE_Free")));
		assertEquals(false, XPathFunctions.DataElementClassVerify(context, node(GENERAL + "/DemDataElementClass/DE_Did")));
	}

	@Test
	public void dtcClassVerify() throws Exception {
		load();
		assertEquals(true, XPathFunctions.DTCClassVerify(context, node(SET + "/DemDTCClass/DTC_0")));
		// DTC_2 is referenced only from the second DemConfigSet.
		assertEquals(false, XPathFunctions.DTCClassVerify(context, node(SET + "/DemDTCClass/DTC_2")));
	}

	@Test
	public void dtcClassRefVerify() throws Exception {
		load();
		assertEquals(true, XPathFunctions.DTCClassRefVerify(context, node(SET + "/DemEventParameter/Event_0/DemDTCClassRef")));
	}

	@Test
	public void developmentFreezeFramesCountOnlyWithTheirSupport() throws Exception {
		for (boolean support : new boolean[] { true, false }) {
			// With support true this swap leaves the text unchanged, so the same loop covers the
			// unmodified sample.
			load("<DemDevFreezeFrameSupport>true", "<DemDevFreezeFrameSupport>" + support);
			// These development classes are expected to follow the flag: true only when support is
			// enabled.
			for (String ffClass : new String[] { "FF_DevA", "FF_DevB", "FF_CommonDevA" }) {
				assertEquals(ffClass, support,
						XPathFunctions.FreezeFrameClassVerify(context, node(GENERAL + "/DemFreezeFrameClass/" + ffClass)));
			}
			// FF_Common must stay true whichever way the flag is set.
			assertEquals(true, XPathFunctions.FreezeFrameClassVerify(context, node(GENERAL + "/DemFreezeFrameClass/FF_Common")));
		}
	}

	@Test
	public void j1939FreezeFrameClassFalseWithoutItsSupport() throws Exception {
		load("<DemJ1939FreezeFrameSupport>true", "<DemJ1939FreezeFrameSupport>false");
		assertEquals(false, XPathFunctions.J1939FreezeFrameClassVerify(context,
				node(GENERAL + "/DemJ1939FreezeFrameClass/J1939FF_0")));
	}

	@Test
	public void dataElementClassReferencedByEachKindIsFalse() throws Exception {
		load();
		// Each of these classes is referenced from one kind of user, so each one is expected to be
		// false.
		for (String dataElementClass : new String[] { "DE_Did", "DE_Pid", "DE_Ext", "DE_Spn" }) {
			assertEquals(dataElementClass, false, XPathFunctions.DataElementClassVerify(context,
					node(GENERAL + "/DemDataElementClass/" + dataElementClass)));
		}
	}

	@Test
	public void dataElementClassWhoseNameIsPartOfAReferencedPathIsTrue() throws Exception {
		// Renames DE_Did to DemDataElementClass_10 and DE_Free to DemDataElementClass_1. The
		// referenced path ".../DemDataElementClass_10" then contains the unreferenced name as a
		// prefix, and the check must still return true.
		load("DE_Did", "DemDataElementClass_10", "DE_Free", "DemDataElementClass_1");
		assertEquals(true, XPathFunctions.DataElementClassVerify(context,
				node(GENERAL + "/DemDataElementClass/DemDataElementClass_1")));
	}

	@Test
	public void obdInputsCountUnlessBothCentralizedHandlings() throws Exception {
		// The sample has PID 21 handling only; then both PID 21 and PID 31.
		String[][] variants = { {}, { "<DemOBDCentralizedPID31Handling>false", "<DemOBDCentralizedPID31Handling>true" } };
		for (String[] variant : variants) {
			load(variant);
			for (String dataElementClass : new String[] { "DE_Speed", "DE_Time" }) {
				// The expected value is variant.length > 0: false for the unchanged sample, and
				// true once both handlings are on.
				assertEquals(dataElementClass, variant.length > 0, XPathFunctions.DataElementClassVerify(context,
						node(GENERAL + "/DemDataElementClass/" + dataElementClass)));
			}
		}
	}

	@Test
	public void dtcClassRefFalseForOneEventNoObdDtcOrInvalidReference() throws Exception {
		load();
		// DTC_1 is referenced by Event_2 only; Event_3's reference dangles.
		assertEquals(false, XPathFunctions.DTCClassRefVerify(context, node(SET + "/DemEventParameter/Event_2/DemDTCClassRef")));
		assertEquals(false, XPathFunctions.DTCClassRefVerify(context, node(SET + "/DemEventParameter/Event_3/DemDTCClassRef")));
		// Removes that exact DemObdDTC element, so the reference that dtcClassRefVerify expects to
		// be true is expected to be false here.
		load("<DemObdDTC>4660</DemObdDTC>", "");
		assertEquals(false, XPathFunctions.DTCClassRefVerify(context, node(SET + "/DemEventParameter/Event_0/DemDTCClassRef")));
	}
}
