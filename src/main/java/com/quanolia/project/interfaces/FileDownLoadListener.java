/*
 * Callbacks for a file download: progress, update, pause and success each carry a
 * FileDownloadParam, while failure and check failure carry nothing.
 */
package com.quanolia.project.interfaces;

import com.quanolia.project.paramObject.FileDownloadParam;

public interface FileDownLoadListener {
	public void fileDownSuccess(FileDownloadParam mfdp);

	public void fileDownLoading(FileDownloadParam mfdp);

	public void fileDownLoadUpdate(FileDownloadParam mfdp);

	public void fileDownLoadPause(FileDownloadParam mfdp);

	public void fileDownLoadFail();

	public void fileDownLoadCheckFail();
}
