package permissions

// The same request and result as package permission, under the names some screens import.
typealias PermissionRequest = permission.PermissionRequest
typealias PermissionResult = permission.PermissionResult
