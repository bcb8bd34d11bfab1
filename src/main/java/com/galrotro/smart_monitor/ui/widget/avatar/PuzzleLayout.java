/*
 * Computes where each tile of an avatar puzzle goes inside a square of a given side: size picks a
 * tile scale from the tile count, offset returns a tile's top-left corner, and max caps the count
 * at nine.
 */
package com.galrotro.smart_monitor.ui.widget.avatar;

public class PuzzleLayout {
	public static final String TAG = PuzzleLayout.class.getSimpleName();
	/**
	 * With the 0.04 gap these fill the side exactly, since 2*0.44+3*0.04 and 3*0.28+4*0.04 both
	 * equal 1.
	 */
	private static final float[] sizes = {0.44f, 0.28f};
	public static final float MSPACINGRATIO = 0.04f;
	public static float size(int total){
		if(total > 4){
			return sizes[1];
		} else {
			return sizes[0];
		}
	}
	public static float[] offset(int total, int which, float width, float scale){
		float item_width = width * scale;
		float space = MSPACINGRATIO * width;
		// Tiles sit on a 2- or 3-column grid; where the top row holds fewer tiles, which is
		// shifted forward so later tiles land in the lower grid slots.
		switch(total){
		case 1:
			return new float[]{(width - item_width)/2, (width - item_width)/2};
		case 2:
			return new float[]{space + (which % 2) * (item_width + space), (width - item_width)/2};
		// Tile 0 is centered on the top row, and tiles 1 and 2 become slots 2 and 3, the bottom
		// row of a 2x2 grid.
		case 3:
			if(which > 0){
				which += 1;
				return new float[]{space +  (which % 2) * (item_width + space),
						space  + (which / 2) * (item_width + space)
				};
				
			} else {
				return new float[] {width/2 - item_width/2, space};
			}
		case 4:
			return new float[] {space +  (which % 2) * (item_width + space),
					space  + (which / 2) * (item_width + space)
			};
		// Two rows of three-column cells are centered vertically, with tiles 0 and 1 forming a
		// centered top pair; width 100 and scale 0.28 give a top row at y 20 with x 20 and 52, and
		// a bottom row at y 52 with x 4, 36 and 68.
		case 5:
			if(which > 1){
				which += 1;
				return new float[]{space +  (which % 3) * (item_width + space),  
						width/2 - space/2 - item_width + (which / 3) * (item_width + space)
				};
				
			} else {
				return new float[] {width/2 - space/2 - item_width + which * (item_width + space),
						 width/2 - space/2 - item_width + (which / 3) * (item_width + space)
				};
			}
		case 6:
			return new float[] {space +  (which % 3) * (item_width + space),  width/2 - space/2 - item_width + (which / 3) * (item_width + space)};
		case 7:
			if(which > 0){
				which += 2;
				return new float[]{ space +  (which % 3) * (item_width + space),  
						 space  + (which / 3) * (item_width + space)
				};
			} else {
				return new float[] {(width - item_width)/2 ,  
						 space + (which / 3) * (item_width + space)
				};
			}
		case 8:
			if(which > 1){
				which += 1;
				return new float[]{space +  (which % 3) * (item_width + space),  
						 space  + (which / 3) * (item_width + space)
				};
				
			} else {
				return new float[] {width/2 - space/2 - item_width + which * (item_width + space), space  + (which / 3) * (item_width + space)
				};
			}
		case 9:
			return new float[] {space + (which % 3) * (item_width + space),
					 space  + (which / 3) * (item_width + space)
			};
		}
		// Totals of zero or above nine put every tile at the origin.
		return new float[] {0,0};
	}
	public static int max(){
		return 9;
	}
}
