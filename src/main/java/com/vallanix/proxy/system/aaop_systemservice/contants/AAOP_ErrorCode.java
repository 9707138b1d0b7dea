package com.vallanix.proxy.system.aaop_systemservice.contants;

/**
 * The constants are in alphabetical order, so AAOP_ERR_SUCCESS has ordinal 18, not 0. Inserting or
 * reordering constants shifts every ordinal after that point.
 */
public enum AAOP_ErrorCode {

    /**
     * @brief Not supply buffer size.
     */
    AAOP_ERR_BUFFER_TO_SMALL,
    /**
     * @brief socket connect cancelled
     */
    AAOP_ERR_CANCELLED,
    /**
     * @brief Unknown
     */
    AAOP_ERR_FAIL,
    /**
     * @brief insufficient resource
     */
    AAOP_ERR_INSUFFICIENT_RESOURCEES,
    /**
     * @brief parmeter fail
     */
    AAOP_ERR_INVALID_PARAM,
    /**
     * @brief I/O Error
     */
    AAOP_ERR_IO,
    /**
     * @brief Not file or Directory
     */
    AAOP_ERR_NOT_FILE_OR_DIRECTORY,
    /**
     * @brief not initialized
     */
    AAOP_ERR_NOT_INITIALIZED,
    /**
     * @brief not Permissions access .
     */
    AAOP_ERR_NOT_PERMISSION_DENIED,
    /**
     * @brief authentication fail
     */
    AAOP_ERR_NOT_STATE,
    /**
     * @brief not support service
     */
    AAOP_ERR_NOT_SUPPORTED,
    /**
     * @brief device disconnect
     */
    AAOP_ERR_NO_DEVICE,
    /**
     * @brief insufficient memory
     */
    AAOP_ERR_OUTOFMEMORY,
    /**
     * @brief Open or Read fail
     */
    AAOP_ERR_READ,
    /**
     * @brief service disconnect
     */
    AAOP_ERR_SERVICE_DISCONNECT,
    /**
     * @brief create socket fail
     */
    AAOP_ERR_SOCKET_CREATION,
    /**
     * @brief socket connect fail
     */
    AAOP_ERR_SOCKET_NOT_CONNECT,
    /**
     * @brief not socket communication
     */
    AAOP_ERR_SOCKET_OPTIONS,
    /**
     * @brief sucess
     */
    AAOP_ERR_SUCCESS,
    /**
     * @brief test code
     */
    AAOP_ERR_TEST,
    /**
     * @brief timeout
     */
    AAOP_ERR_TIMEOUT,
    /**
     * @brief write fail
     */
    AAOP_ERR_WRITE;

    /**
     * This method and both getters throw RuntimeException, so no mapping between ints and
     * constants can be done through this enum as written.
     */
    public static AAOP_ErrorCode getType(int channelIdx) {
        throw new RuntimeException("Stub!");
    }

    public int getErrorCode(){
        throw new RuntimeException("Stub!");
    }
    public String getErrorMsg(){
        throw new RuntimeException("Stub!");
    }
}
