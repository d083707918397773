// Stand-in ONT (stubs/ont, not part of the app): handler of one smart-ONT TCP command.
package ontstub;

import org.json.JSONObject;

/**
 * Answers one CmdType. Gets the decoded inner request (CmdType, SequenceId, Token, parameters)
 * and returns the inner reply ("Status" 0 or 1, "FailReason", fields). The core adds CmdType and
 * SequenceId to the reply when missing, base64-encodes it and frames it.
 */
public interface Command {
    JSONObject handle(JSONObject request) throws Exception;
}
