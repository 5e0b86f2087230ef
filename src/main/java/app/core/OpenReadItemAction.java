/*
 * Opens a tapped list row in the reader. One class serves both the chapter and volume lists,
 * chosen by kind, and target holds the fragment. Both branches read the manga's name and key from
 * the fragment, take the row's id and the LANG argument, and call ReaderNavigator.openReader with
 * the matching ReadType.
 */
package app.core;

import chapters.ChaptersFragment;

import com.lorreza.manga.models.Chapter;
import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.models.Volume;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import navigation.ReaderNavigator;

import volumes.VolumesFragment;

/**
 * The list-row cases of DispatchAction: 7 opens a chapter of a ChaptersFragment, 9 a volume of a
 * VolumesFragment, in the reader.
 */
public final class OpenReadItemAction implements Function1<Object, Unit> {
   public final int kind;
   public final Object target;

   public OpenReadItemAction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Unit invoke(Object value) {
      switch (this.kind) {
         case 7: {
            ChaptersFragment fragment = (ChaptersFragment) this.target;
            Chapter item = (Chapter) value;
            // A null item throws before any fragment state is read.
            Intrinsics.checkNotNullParameter(item, "item");
            String mangaName = (String) fragment.mangaName.getValue();
            String mangaKey = (String) fragment.mangaKey.getValue();
            String chapterId = item.getId();
            // LANG must be present in the fragment's arguments, or this fails before navigation.
            String lang = fragment.requireArguments().getString("LANG");
            Intrinsics.checkNotNull(lang);
            // Passes the chapter's id with ReadType.CHAPTERS; the volume branch passes a volume id
            // with ReadType.VOLUMES.
            ReaderNavigator.openReader(fragment, mangaName, mangaKey, chapterId, lang, ReadType.CHAPTERS);
            return Unit.INSTANCE;
         }
         // Every kind other than 7 takes this branch, so target must then be a VolumesFragment or
         // the cast throws.
         default: {
            VolumesFragment fragment = (VolumesFragment) this.target;
            Volume volume = (Volume) value;
            Intrinsics.checkNotNullParameter(volume, "item");
            String mangaName = fragment.mangaName.getValue();
            String mangaKey = fragment.mangaKey.getValue();
            String volumeId = volume.getId();
            String lang = fragment.requireArguments().getString("LANG");
            Intrinsics.checkNotNull(lang);
            ReaderNavigator.openReader(fragment, mangaName, mangaKey, volumeId, lang, ReadType.VOLUMES);
            return Unit.INSTANCE;
         }
      }
   }
}
