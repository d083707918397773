// Stand-in ONT (stubs/ont, not part of the app): one area of the device (login, WAN, Wi-Fi, ...).
package ontstub;

/** An area of the stand-in ONT: registers its TCP commands, web pages and menu entries. */
public interface Part {
    void register(OntStub ont);
}
