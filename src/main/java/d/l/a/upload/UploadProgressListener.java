package d.l.a.upload;

import com.mobile.solution.R;
import com.mobile.solution.saleoldmobile.MyUploadService;

import d.i.d.d0.g_2;
import d.i.d.d0.i0;

public class UploadProgressListener implements g_2{
    public final MyUploadService service ;

    public UploadProgressListener(MyUploadService service) {
        this.service = service;
    }

    @Override
    public void a( Object obj){
        i0.b taskSnapshot = (i0.b) obj;
        // Forwards two snapshot values to the progress notification under the localized uploading
        // label.
        service.showProgressNotification(service.getString(R.string.progress_uploading), taskSnapshot.b, taskSnapshot.this$0.n);
    }
}
