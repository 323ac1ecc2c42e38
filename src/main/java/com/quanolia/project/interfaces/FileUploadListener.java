/*
 * Callbacks for a file upload: integer progress, size-check code, existence check, success and
 * failure.
 */
package com.quanolia.project.interfaces;

public interface FileUploadListener {
	public void fileUploading(int progress);
	public void fileUploadCheckSize(int code);
	public void fileUploadSuccess();
	public void fileUploadFail();
	public void fileUploadCheckFile(boolean isExist);
}
