package com.welsara.engine.platsign;

// The launcher's platform service, which PlatSignatureWrapper binds to check the licence.
interface IPlatformService {
    String getCustomIsbn();
    String getFlashID();
    String getSeries();
    String getCertification();
}
