// Stand-in ONT (stubs/ont, not part of the app): handler of one web page.
package ontstub;

/** Answers one path of the ONT's web server; returns the body, may set status and cookies on the request. */
public interface Page {
    String handle(WebRequest request) throws Exception;
}
