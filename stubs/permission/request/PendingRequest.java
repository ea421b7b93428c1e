package permission.request;

/**
 * Stand-in for the permission library's pending permission request (the library is not served):
 * proceed() asks for the permissions.
 */
public interface PendingRequest {
    void proceed();
}
