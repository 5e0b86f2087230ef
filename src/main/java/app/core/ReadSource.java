/*
 * Source of stored data that offers a flow of values and a collect call.
 */
package app.core;

public interface ReadSource {
   Object collect(eg.p_2 block, wf.c_2 continuation);

   sg.e_2 getData();
}
