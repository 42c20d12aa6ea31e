/*
 * Defines an operation status kind that carries a code, severity and parameters, with its messages
 * kept in a resource bundle. The nested factory builds instances from a code, looks up the
 * severity in the registry for this class and code, and marks them as not user statuses. Loading
 * the class registers the bundle under the same name that getResourceBundleName returns.
 */
package eb.tresos.demxpath.generated.operationstatus;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.IOperationStatusFactory;
import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

public class XPathOperationStatus extends APIOperationStatus {

    public static final String CODEPREFIX = "DEMXPATH";

    /**
     * factory for this operation status kind
     *
     */
    public static class XPathOperationStatusFactory implements IOperationStatusFactory<XPathOperationStatus> {
        @Override
        public XPathOperationStatus newStatus(String code, Object[] params) {
            // The caller never supplies the severity, so every status with the same code gets the
            // same severity, and userStatus is always false here.
            return new XPathOperationStatus(code, OperationStatusRegistry
                                            .getSeverity(XPathOperationStatus.class, code), params, false);
        }

        @Override
        public XPathOperationStatus newStatus(String code, Object[] params, Date timestamp) {
            return new XPathOperationStatus(code, OperationStatusRegistry
                                            .getSeverity(XPathOperationStatus.class, code), params, false, timestamp);
        }

        public Class<XPathOperationStatus> getOperationStatusClass() {
            return XPathOperationStatus.class;
        }
    }

    static {
        // This first argument must stay equal to the string that getResourceBundleName returns.
        ResourceHandler.registerResourceBundle("XPathOperationStatus",
            "eb.tresos.demxpath.generated.resources.XPathOperationStatus",
            XPathOperationStatus.class.getClassLoader());
    }

    protected XPathOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
        super(code, severity, parameters, userStatus);
    }

    public XPathOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp) {
        super(code, severity, parameters, userStatus, timestamp);
    }

    public String getResourceBundleName() {
        return "XPathOperationStatus";
    }
}
