/*
 * Reads a raw CSV resource as UTF-8, skips its header row, and turns each remaining row into an
 * object through the given factory, keeping file order. Any failure while reading or building is
 * rethrown unchanged through sneakyThrow, so checked exceptions escape without being declared or
 * wrapped.
 */
package jp.co.renmeto.quiz_kit.util;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CSVObjectLoader {
    public static <T> List<T> loadCsv(Context context, int resourceId, CSVObjectFactory<T> factory){
        try {
            InputStream io =  context.getResources().openRawResource(resourceId);
            InputStreamReader reader = new InputStreamReader(io, "UTF-8");
            // The reader uses comma separators and double-quote quoting, and skips no lines
            // itself; the header is skipped explicitly below.
            au.com.bytecode.opencsv.CSVReader csvReader = new au.com.bytecode.opencsv.CSVReader(reader, ',', '"', 0);
            csvReader.readNext(); // first line is label, not value.
            List<T> models = new ArrayList<T>();
            String[]  nextLine;
            while (null != (nextLine = csvReader.readNext())) {
                models.add(factory.createFromCSVArray(nextLine, context));
            }
            csvReader.close();
            return models;
        } catch (Throwable e) {
            // The method never really returns here; the throw form only lets the compiler accept
            // this as the end of the method.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
