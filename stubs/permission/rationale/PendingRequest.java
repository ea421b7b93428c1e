package permission.rationale;

/**
 * Stand-in for the permission library's request that a rationale holds back (the library is not
 * served): proceed() asks for the permissions.
 */
public interface PendingRequest {
    void proceed();
}
