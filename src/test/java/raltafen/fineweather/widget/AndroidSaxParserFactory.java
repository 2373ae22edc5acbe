package raltafen.fineweather.widget;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The host's SAX parsers as Android's: Android's default parser (Expat) processes namespaces and
 * reports each element's local name, which androidsvg (PathView's SVG loader) reads; the JDK's
 * default parser doesn't unless asked. Named in META-INF/services for the tests' JVM.
 */
public class AndroidSaxParserFactory extends SAXParserFactory {

    /**
     * Names the JDK's built-in factory directly. newInstance() without a class name would consult
     * META-INF/services, find this class and create it again without end.
     */
    private final SAXParserFactory jdk = SAXParserFactory.newInstance(
            "com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", null);

    public AndroidSaxParserFactory() {
        // Namespace awareness is on from the start, as with Android's parser, so local names are
        // reported without any caller asking.
        jdk.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return jdk.newSAXParser();
    }

    /**
     * These go to the delegate rather than the base class's own flags, which newSAXParser here
     * never reads.
     */
    @Override
    public void setNamespaceAware(boolean awareness) {
        jdk.setNamespaceAware(awareness);
    }

    @Override
    public boolean isNamespaceAware() {
        return jdk.isNamespaceAware();
    }

    @Override
    public void setValidating(boolean validating) {
        jdk.setValidating(validating);
    }

    @Override
    public boolean isValidating() {
        return jdk.isValidating();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jdk.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jdk.getFeature(name);
    }
}
