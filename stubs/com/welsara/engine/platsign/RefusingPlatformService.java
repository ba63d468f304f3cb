// Stands in for the launcher's platform service (com.garsavel.launcher's PlatformService), which
// licenses the app and is not here. It always refuses: it has no series, nor anything else.
// The start and the tests hand it to the bind; the app never creates it.
package com.welsara.engine.platsign;

public class RefusingPlatformService extends IPlatformService.Stub {
	@Override
	public String getCustomIsbn() {
		return "";
	}

	@Override
	public String getFlashID() {
		return "";
	}

	@Override
	public String getSeries() {
		return "";
	}

	@Override
	public String getCertification() {
		return "";
	}
}
