package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class SaveConfirmScreen extends OptionSelectScreen {

   private MenuItem yesCommand = new MenuItem( 0, 0, "YES", "\u101e\u102d\u1019\u1039\u1038\u1015\u102b");
   private MenuItem noCommand = new MenuItem( 0, 0, "NO", "\u1019\u101e\u102d\u1019\u1039\u1038\u1015\u102b\u106b\u103d\u1004\u1039\u1037");

   public SaveConfirmScreen( Display display, Displayable parent, TextRenderer renderer, String[] lines, String title ) {
     super( lines, display, parent, renderer );

      // The first soft key set goes to the left key (YES) and the second to the right key (NO).
      setSoftKey( yesCommand ); setSoftKey( noCommand );

      setStatusBarStyle( 1 );
      setListener( this );
   }

   public final void onKeySelected( int i ) {}

   /**
    * NO deletes the message's record from "rDraft", reloads the parent when recordId > -1, and
    * returns. YES saves sm3.myMsg as a draft and shows an alert whose return target is this
    * screen's parent.
    */
   public final void onItemSelected( MenuItem command ) {
      if( command.equals( noCommand ) ) {
         try {MessageStore2.deleteRecord( "rDraft", sm3.myMsg.recordId );
            if( sm3.myMsg.recordId > -1 ) ((Reloadable)returnScreen).reload();}
          catch(Exception emm) {}

         returnToParent();
      }

      else {
         // Unless openedFrom is 2, recordId is set to -1 before saving; with 2, the existing id is
         // kept.
         if( sm3.myMsg.openedFrom != 2 ) sm3.myMsg.recordId = -1;
         try {
            // A result of 0 counts as failure. The failure alert is shown and the method returns,
            // skipping the success alert and the gc call.
            if( MessageStore2.saveDraft( sm3.myMsg ) == 0 ) {
               AlertHelper.showAlert( "SAVE FAILED", "Save Failed", 1, returnScreen, display );
               return;
            }
            // If returnScreen is not Reloadable, the cast throws and is swallowed, and the success
            // alert is still shown.
            if( sm3.myMsg.recordId > -1 ) ((Reloadable)returnScreen).reload();}
         catch(Exception emm) {}
         AlertHelper.showAlert( "SAVE COMPLETE", "Save Successful", 2,
            returnScreen, display );
      }

      System.gc();
   }

}
