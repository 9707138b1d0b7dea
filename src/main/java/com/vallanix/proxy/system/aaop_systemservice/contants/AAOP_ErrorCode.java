package com.vallanix.proxy.system.aaop_systemservice.contants;

/**
 * The constants are in alphabetical order, so AAOP_ERR_SUCCESS has ordinal 18, not 0. Inserting or
 * reordering constants shifts every ordinal after that point.
 */
public enum AAOP_ErrorCode {

    /**
     * @brief Not supply buffer size.
     */
    AAOP_ERR_BUFFER_TO_SMALL("Not supply buffer size."),
    /**
     * @brief socket connect cancelled
     */
    AAOP_ERR_CANCELLED("socket connect cancelled"),
    /**
     * @brief Unknown
     */
    AAOP_ERR_FAIL("Unknown"),
    /**
     * @brief insufficient resource
     */
    AAOP_ERR_INSUFFICIENT_RESOURCEES("insufficient resource"),
    /**
     * @brief parmeter fail
     */
    AAOP_ERR_INVALID_PARAM("parmeter fail"),
    /**
     * @brief I/O Error
     */
    AAOP_ERR_IO("I/O Error"),
    /**
     * @brief Not file or Directory
     */
    AAOP_ERR_NOT_FILE_OR_DIRECTORY("Not file or Directory"),
    /**
     * @brief not initialized
     */
    AAOP_ERR_NOT_INITIALIZED("not initialized"),
    /**
     * @brief not Permissions access .
     */
    AAOP_ERR_NOT_PERMISSION_DENIED("not Permissions access ."),
    /**
     * @brief authentication fail
     */
    AAOP_ERR_NOT_STATE("authentication fail"),
    /**
     * @brief not support service
     */
    AAOP_ERR_NOT_SUPPORTED("not support service"),
    /**
     * @brief device disconnect
     */
    AAOP_ERR_NO_DEVICE("device disconnect"),
    /**
     * @brief insufficient memory
     */
    AAOP_ERR_OUTOFMEMORY("insufficient memory"),
    /**
     * @brief Open or Read fail
     */
    AAOP_ERR_READ("Open or Read fail"),
    /**
     * @brief service disconnect
     */
    AAOP_ERR_SERVICE_DISCONNECT("service disconnect"),
    /**
     * @brief create socket fail
     */
    AAOP_ERR_SOCKET_CREATION("create socket fail"),
    /**
     * @brief socket connect fail
     */
    AAOP_ERR_SOCKET_NOT_CONNECT("socket connect fail"),
    /**
     * @brief not socket communication
     */
    AAOP_ERR_SOCKET_OPTIONS("not socket communication"),
    /**
     * @brief sucess
     */
    AAOP_ERR_SUCCESS("sucess"),
    /**
     * @brief test code
     */
    AAOP_ERR_TEST("test code"),
    /**
     * @brief timeout
     */
    AAOP_ERR_TIMEOUT("timeout"),
    /**
     * @brief write fail
     */
    AAOP_ERR_WRITE("write fail");

    private final String errorMsg;

    AAOP_ErrorCode(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    //code为ordinal，无对应常量返回null
    public static AAOP_ErrorCode getType(int errorCode) {
        for (AAOP_ErrorCode e : AAOP_ErrorCode.values()) {
            if (e.getErrorCode() == errorCode) {
                return e;
            }
        }
        return null;
    }

    public int getErrorCode(){
        return ordinal();
    }
    public String getErrorMsg(){
        return errorMsg;
    }
}
